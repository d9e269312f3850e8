/*
 * Empty package-private class with no fields, methods or constructors declared.
 */
package com.renritor.android.adapter;

class ListAccessMarker {
}
