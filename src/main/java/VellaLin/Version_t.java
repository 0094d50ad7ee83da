package VellaLin;

import org.omg.CORBA.portable.IDLEntity;

/**
 * IDL Structure class for:
 * Version_t
 */
public final class Version_t implements IDLEntity
{

  /**
   * IDL Structure member declaration for:
   * <code>Ver1</code>  
   */
  public int Ver1 = (int) 0;

  /**
   * IDL Structure member declaration for:
   * <code>Ver2</code>  
   */
  public int Ver2 = (int) 0;

  /**
   * IDL Structure member declaration for:
   * <code>Ver3</code>  
   */
  public int Ver3 = (int) 0;

  /**
   * IDL Structure member declaration for:
   * <code>Ver4</code>  
   */
  public int Ver4 = (int) 0;

  /**
   * Default Constructor
   */
  public Version_t()
  {
  }

  /**
   * Full Constructor
   */
  public Version_t(int Ver1,
   int Ver2,
   int Ver3,
   int Ver4)
  {
    // Each field is marshalled as an IDL unsigned long held in a signed Java int, so values of
    // 2^31 and above read as negative, e.g. 4294967295 reads as -1.
    this.Ver1 = Ver1;
    this.Ver2 = Ver2;
    this.Ver3 = Ver3;
    this.Ver4 = Ver4;
  }
}
