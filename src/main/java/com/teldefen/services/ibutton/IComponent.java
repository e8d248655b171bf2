package com.teldefen.services.ibutton;

/** Interface for Java wrapper of iButton service */
public interface IComponent {

  /**
   * The Component object for the IComponent. This interface is used while iButton
   * keys are accessed.
   * 
   */
  public IButton prvIButton(String clientName);

  /**
   * Same as {@link Component#prvIButton(String)} but without an excepton thrown on error.
   * 
   */
  public IButton prvNEIButton(String clientName);

  /**
   * Throws on call errors; prvNEIButtonRegister is the variant that does not.
   */
  public IButtonRegister prvIButtonRegister(String clientName);
  
  public IButtonRegister prvNEIButtonRegister(String clientName);
}
