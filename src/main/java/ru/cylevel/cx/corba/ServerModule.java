/*
 * Marker type for server-side modules; it adds nothing to AutoCloseable, so implementers supply
 * close.
 */
package ru.cylevel.cx.corba;

public interface ServerModule
        extends AutoCloseable {
}
