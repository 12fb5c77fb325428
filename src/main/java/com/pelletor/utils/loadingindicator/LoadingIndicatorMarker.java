/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.pelletor.utils.loadingindicator;

class LoadingIndicatorMarker {
}
