/*
 * Holds four constant int arrays. Each is set once in the static initializer when the class loads,
 * and the code here never changes it afterwards.
 */
package uk.co.tordalor.cybelor;

public abstract class R$styleable {
   public static final int[] fourAttrs;
   public static final int[] singleAttr;
   public static final int[] fiveAttrs;
   public static final int[] platformAndAppAttrs;

   static {
      fourAttrs = new int[]{2130968941, 2130968949, 2130969315, 2130969838};
      singleAttr = new int[]{2130968962};
      fiveAttrs = new int[]{2130969063, 2130969064, 2130969065, 2130969066, 2130969067};
      platformAndAppAttrs = new int[]{16842966, 16842967, 16842968, 16842969, 2130969817};
   }
}
