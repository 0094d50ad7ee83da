/*
 * Codes selecting insert, update or delete handling in proxy notifications.
 */
package ru.cylevel.cx.crossplatform.data.binary;

public class UpdateKind {
    public static final int UPDATE_KIND_INSERT = 1;
    public static final int UPDATE_KIND_UPDATE = 2;
    public static final int UPDATE_KIND_DELETE = 3;
}
