/*
 * Lists the two update modes the library distinguishes: flexible and immediate.
 */
package com.elvalia.updatelib;

public enum Constants$UpdateMode {
  FLEXIBLE,
  IMMEDIATE;

  private Constants$UpdateMode() {
  }
}
