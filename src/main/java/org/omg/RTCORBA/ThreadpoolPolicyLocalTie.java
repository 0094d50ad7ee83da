package org.omg.RTCORBA;

// Tie that forwards the ThreadpoolPolicy operations 
// to a ThreadpoolPolicyOperations delegate.
public class ThreadpoolPolicyLocalTie extends org.omg.RTCORBA._ThreadpoolPolicyLocalBase
{
  private static final long serialVersionUID = 1L;

  // Constructor
  public ThreadpoolPolicyLocalTie (ThreadpoolPolicyOperations delegate)
  {
    this._delegate = delegate;
  }

  // Get the delegate
  public ThreadpoolPolicyOperations _delegate ()
  {
    return _delegate;
  }

  // Set the delegate
  public void _delegate (ThreadpoolPolicyOperations delegate)
  {
    this._delegate = delegate;
  }

  // IDL operations

  // Get the threadpool ID that this policy represents.
  public int threadpool ()
  {
    // Throws NullPointerException if the delegate is null; the other forwarders behave the same.
    return this._delegate.threadpool ();
  } // threadpool

  // The policy type, from the inherited Policy interface.
  public int policy_type ()
  {
    return this._delegate.policy_type ();
  } // policy_type

  // The copy operation of the Policy interface.
  public org.omg.CORBA.Policy copy ()
  {
    return this._delegate.copy ();
  } // copy

  // The destroy operation of the Policy interface.
  public void destroy ()
  {
    // Only forwards; the tie keeps its reference to the delegate afterwards.
    this._delegate.destroy ();
  } // destroy

  private ThreadpoolPolicyOperations _delegate;

} // class ThreadpoolPolicyLocalTie
