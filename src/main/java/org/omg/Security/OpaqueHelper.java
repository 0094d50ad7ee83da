/*
 * Converts the Opaque alias, a length-prefixed byte sequence, to and from CORBA streams and Any
 * values. Its type code is built on first use and cached. read checks the length prefix that write
 * emits before copying the bytes in growing chunks.
 */
package org.omg.Security;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;

abstract public class OpaqueHelper {
	private static volatile TypeCode _type;

	public static void insert (final org.omg.CORBA.Any a, final byte [] that) {
		a.type(type());
		write(a.create_output_stream(),that);
	}

	public static byte [] extract (final org.omg.CORBA.Any a) {
		if ( a.type().kind() == org.omg.CORBA.TCKind.tk_null) {
			throw new org.omg.CORBA.BAD_OPERATION(
				"Can't extract from Any with null type."
			);
		}
		return read(a.create_input_stream());
	}

	public static TypeCode type () {
		// Double-checked locking on the volatile field builds the type code only once, and bound 0
		// makes the sequence unbounded.
		if (_type == null) {
			synchronized (OpaqueHelper.class) {
				if (_type == null) {
					_type = ORB.init().create_alias_tc(
						OpaqueHelper.id(),"Opaque",
						ORB
							.init()
							.create_sequence_tc(
								0,
								ORB.init().get_primitive_tc(
									org
										.omg
										.CORBA
										.TCKind
										.from_int(10)
								)
							)
					);
				}
			}
		}
		return _type;
	}

	public static byte [] read (final InputStream i) {
		int len;
		len = i.read_long();
		if (len < 0) {
			throw new org.omg.CORBA.MARSHAL(
				"Negative sequence length: " + len
			);
		}
		try {
			int avail = i.available();
			// When available() returns zero or less, or throws IOException, the size check is
			// skipped and reading goes on.
			if (avail > 0 && len > avail) {
				throw new org.omg.CORBA.MARSHAL(
					"Sequence length too large. Only " + avail
						+ " available and trying to assign " + len
				);
			}
		} catch (java.io.IOException ex) {
		}
		return readOctets(i,len);
	}

	private static byte [] readOctets (final InputStream i, final int len) {
		// Capacity starts at min(len, 8192) and doubles up to len, so memory grows only as bytes
		// arrive; for len 20000 it grows 8192, then 16384, then 20000.
		byte [] result = new byte[Math.min(len,8192)];
		int off = 0;
		while (off < len) {
			if (off == result.length) {
				result = java.util.Arrays.copyOf(
					result,(int) Math.min((long) len,2L * result.length)
				);
			}
			int n = result.length - off;
			i.read_octet_array(result,off,n);
			off += n;
		}
		return result;
	}

	public static void write (final org.omg.CORBA.portable.OutputStream o,
		final byte [] that)
	{
		o.write_long(that.length);
		o.write_octet_array(that,0,that.length);
	}

	public static String id () {
		return "IDL:omg.org/Security/Opaque:1.0";
	}

}
