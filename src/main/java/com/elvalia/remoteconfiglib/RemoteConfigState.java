package com.elvalia.remoteconfiglib;

/**
 * A holder class for remote config.
 */
public abstract class RemoteConfigState {

    /**
     * A default instance of remoteConfig.
     */


    public static final class Default extends RemoteConfigState {

        /**
         * Single shared instance; Default has no fields, so every reference to DEFAULT is the same
         * state.
         */
        public static final Default DEFAULT = new Default();

    }



}
