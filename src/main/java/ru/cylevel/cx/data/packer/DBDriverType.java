package ru.cylevel.cx.data.packer;

/**
 * Database driver of a packed record set (bits 3..6 of its header): DT_UNK (0) means column types
 * are given as FieldType codes, QPSQL (6) as PostgreSQL type identifiers.
 */
public enum DBDriverType {
    DT_UNK,
    /**
     * Header bits hold 6 for this constant, not its ordinal 1.
     */
    QPSQL
}
