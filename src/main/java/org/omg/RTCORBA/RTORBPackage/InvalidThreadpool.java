/*
 * Defines a CORBA user exception whose no-argument form uses the helper's repository id as its
 * message.
 */
package org.omg.RTCORBA.RTORBPackage;

import org.omg.CORBA.UserException;

public final class InvalidThreadpool
    extends UserException
{
  private static final long serialVersionUID = 1L;

  public InvalidThreadpool () {
    super(InvalidThreadpoolHelper.id());
  }

  public InvalidThreadpool(String $reason) {
    super($reason);
  }

}
