/*
 * Immutable holder for one messaging client event reference, assigned once at construction.
 */
package app.messaging;

import com.google.firebase.messaging.reporting.MessagingClientEvent;

/**
 * Wraps a MessagingClientEvent.
 */
public final class MessagingEventHolder {
  public final MessagingClientEvent event;

  public MessagingEventHolder(MessagingClientEvent event) {
    this.event = event;
  }
}
