package com.renritor.android;

/** Kept for area-N tests still being written against it: every helper is in {@link BackendTestCase}; extend that. */
public abstract class AreaNTestCase extends BackendTestCase {
}
