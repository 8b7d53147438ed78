package com.elvalia.analyticslib;

import java.util.LinkedHashMap;

/**
 * In no file; written from ExitAdProvider: the parameters of one analytics event, by name.
 */
public class EventParams extends LinkedHashMap<String, Object> {
}
