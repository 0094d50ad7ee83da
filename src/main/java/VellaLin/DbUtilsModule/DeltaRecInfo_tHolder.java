/*
 * Wraps a replaceable DeltaRecInfo_t reference as a Streamable: _read swaps in a newly decoded
 * struct, _write encodes the current one through the helper, and value must be set before _write.
 */
package VellaLin.DbUtilsModule;

final public class DeltaRecInfo_tHolder implements org.omg.CORBA.portable.Streamable {
    public DeltaRecInfo_t value = null;

    public DeltaRecInfo_tHolder() {
    }

    public DeltaRecInfo_tHolder(DeltaRecInfo_t initial) {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream i) {
        value = DeltaRecInfo_tHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o) {
        DeltaRecInfo_tHelper.write(o, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return DeltaRecInfo_tHelper.type();
    }

}
