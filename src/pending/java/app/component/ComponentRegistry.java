/*
 * Holds a record source and session state in volatile fields, starting with a DefaultRecordSource
 * and an f_2, together with a listener list. The constructor hands a CallbackDispatcher bound to
 * this registry to the deferred connector, to be run once the connector is available.
 */
package app.component;

import androidx.compose.runtime.collection.f_2;

import app.connector.Connector;
import app.inject.Deferred;
import app.lambdas.CallbackDispatcher;
import app.provider.DeferredProvider;
import app.records.DefaultRecordSource;
import app.records.RecordSource;
import app.session.SessionState;

import java.util.ArrayList;

public final class ComponentRegistry {
    public volatile RecordSource cache;
    public final ArrayList listeners;
    public volatile SessionState sessionState;

   public ComponentRegistry(Deferred<Connector> deferredConnector) {
       DefaultRecordSource recordSource = new DefaultRecordSource();
       final f_2 stateSink = new f_2(0);

       listeners = new ArrayList<>();
       sessionState = stateSink;
       cache = recordSource;

       // The fields are assigned before this point so the dispatcher never sees them unset.
       // deferredConnector must be a DeferredProvider, or the cast throws ClassCastException.
       CallbackDispatcher dispatcher = new CallbackDispatcher(this, 11);
       ((DeferredProvider) deferredConnector).whenAvailable(dispatcher);
   }
}
