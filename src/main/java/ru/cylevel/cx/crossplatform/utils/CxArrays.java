/*
 * Small array helpers. copyOf resizes an int array by copying its leading elements. The toString
 * methods render long or object arrays as "{a, b, c}", with "null" for a null array or a null
 * element, either into a fresh string or into a caller's StringBuffer.
 */
package ru.cylevel.cx.crossplatform.utils;

public class CxArrays {
	public static int[] copyOf(int[] array, int newLength) {
		int[] newArray = new int[newLength];
		// Only min(old, new) elements are copied, so shrinking truncates and growing leaves the
		// new tail at zero.
		System.arraycopy(array, 0, newArray, 0, Math.min(array.length, newLength));
		return newArray;
	}

	public static String toString(long[] items) {
		StringBuffer sb = new StringBuffer();
		toString(items, sb);
		return sb.toString();
	}
	
	public static String toString(Object[] items) {
		StringBuffer sb = new StringBuffer();
		toString(items, sb);
		return sb.toString();
	}
	
	public static void toString(Object[] items, StringBuffer sb) {
		if(items == null)
			sb.append("null");
		else{
			sb.append("{");
			for(int i = 0; i < items.length; i++){
				if(i != 0)
					sb.append(", ");
				
				Object item = items[i];
				if(item == null){
					sb.append("null");
				}
				else{
					// Appending an Object uses its toString result.
					sb.append(item);
				}
			}
			sb.append("}");
		}
	}
	
	public static void toString(long[] items, StringBuffer sb) {
		if(items == null)
			sb.append("null");
		else{
			sb.append("{");
			for(int i = 0; i < items.length; i++){
				if(i != 0)
					sb.append(", ");
				sb.append(items[i]);
			}
			sb.append("}");
		}
	}
}
