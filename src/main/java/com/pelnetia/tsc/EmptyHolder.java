/*
 * An empty final class with no fields or methods, holding nothing.
 */
package com.pelnetia.tsc;

public final class EmptyHolder {
}
