package com.sq.base;

import java.util.HashMap;

/**
 * The task window of each cloud phone: userPhoneId to its task's id.
 */
public class MultiTaskCollector {
    public static final HashMap<String, String> taskMap = new HashMap<>();
}
