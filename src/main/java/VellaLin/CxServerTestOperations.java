/*
 * Declares the five test operations, added on top of every CxServer operation.
 */
package VellaLin;

public interface CxServerTestOperations extends CxServerOperations {
   public int test_0(LogonParams_t params,
         LogonResults_tHolder results)
         throws CxServerException;

   public int test_1(org.omg.CORBA.Any args, org.omg.CORBA.AnyHolder result)
         throws CxServerException;

   /**
    * Unlike test_0 and test_1, the remaining three declare no CxServerException.
    */
   public int test_2(org.omg.CORBA.Any obj);

   public void test_cb1(VellaLin.Test_CallBack obj);

   public void test_cb2(org.omg.CORBA.Any obj);
}
