/*
 * Declares getter and setter pairs for TCP transport settings, three boolean flags and two int
 * buffer sizes, with each setter an overload of its getter's name.
 */
package org.omg.RTCORBA;

public interface TCPProtocolPropertiesOperations  extends ProtocolPropertiesOperations
{
  boolean dont_route ();
  void dont_route (boolean newDont_route);
  boolean keep_alive ();
  void keep_alive (boolean newKeep_alive);
  boolean no_delay ();
  void no_delay (boolean newNo_delay);
  int send_buffer_size ();
  void send_buffer_size (int newSend_buffer_size);
  int recv_buffer_size ();
  void recv_buffer_size (int newRecv_buffer_size);
} // interface TCPProtocolPropertiesOperations
