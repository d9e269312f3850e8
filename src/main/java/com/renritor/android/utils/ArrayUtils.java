package com.renritor.android.utils;

public class ArrayUtils {
	/**
	 * The array is empty or not
	 * 
	 * @param array
	 * @return
	 */
	public static boolean isEmpty(Object[] array) {
		return array == null || array.length == 0;
	}

	/**
	 * Get the last reference in the array.
	 * 
	 * @param source
	 *            Source
	 * @param ref
	 *            The reference
	 * @param defaultValue
	 * @param isLooped
	 *            Whether to loop begin from the end.
	 * @return
	 */
	public static Object getLast(Object[] source, Object ref,
			Object defaultValue, boolean isLooped) {
		// A null or empty source, or a ref that is not found, returns defaultValue unchanged.
		if (!isEmpty(source)) {
			int refIdx = -1;
			// Only the first match counts, so with duplicates the neighbour of the earliest
			// occurrence is returned. ObjectUtils.isEquals decides what matches.
			for (int i = 0; i < source.length; i++) {
				if (ObjectUtils.isEquals(ref, source[i])) {
					refIdx = i;
					break;
				}
			}

			if (refIdx != -1) {
				// At the first element, this wraps to the last one only when isLooped; for
				// example, {a,b,c} with ref a gives c, otherwise defaultValue.
				if (refIdx == 0) {
					defaultValue = isLooped ? source[source.length - 1]
							: defaultValue;
				}

				else {
					defaultValue = source[refIdx - 1];
				}
			}
		}

		return defaultValue;
	}

	/**
	 * Get the next reference in the array.
	 * 
	 * @param source
	 *            Source
	 * @param ref
	 *            The reference
	 * @param defaultValue
	 * @param isLooped
	 *            Whether to loop begin from the first.
	 * @return
	 */
	public static Object getNext(Object[] source, Object ref,
			Object defaultValue, boolean isLooped) {
		if (!isEmpty(source)) {
			int refIdx = -1;
			for (int i = 0; i < source.length; i++) {
				if (ObjectUtils.isEquals(ref, source[i])) {
					refIdx = i;
					break;
				}
			}

			if (refIdx != -1) {
				// At the last element, this wraps to source[0] only when isLooped; for example,
				// {a,b,c} with ref c gives a.
				if (refIdx == source.length - 1) {
					defaultValue = isLooped ? source[0] : defaultValue;
				}

				else {
					defaultValue = source[refIdx + 1];
				}
			}
		}

		return defaultValue;
	}

	public static Object getLast(Object[] source, Object ref, boolean isLooped) {
		return getLast(source, ref, null, isLooped);
	}

	public static Object getNext(Object[] source, Object ref, boolean isLooped) {
		return getNext(source, ref, null, isLooped);
	}

	public static long getLast(long[] source, long ref, long defaultValue,
			boolean isLooped) {
		// Unlike the Object versions, the primitive versions throw on an empty array, and a null
		// array throws NullPointerException on length.
		if (source.length == 0) {
			throw new IllegalArgumentException(
					"The length of source array must be greater than 0.");
		}

		// ref and defaultValue are autoboxed to Long here, and the cast unboxes whichever element
		// or default comes back.
		return (Long) getLast(ObjectUtils.transformLongArray(source), ref,
				defaultValue, isLooped);
	}

	public static long getNext(long[] source, long ref, long defaultValue,
			boolean isLooped) {
		if (source.length == 0) {
			throw new IllegalArgumentException(
					"The length of source array must be greater than 0.");
		}

		return (Long) getNext(ObjectUtils.transformLongArray(source), ref,
				defaultValue, isLooped);
	}

	public static int getLast(int[] source, int ref, int defaultValue,
			boolean isLooped) {
		if (source.length == 0) {
			throw new IllegalArgumentException(
					"The length of source array must be greater than 0.");
		}

		// Works like the long variant, but with Integer boxing.
		return (Integer) getLast(ObjectUtils.transformIntArray(source), ref,
				defaultValue, isLooped);
	}

	public static int getNext(int[] source, int ref, int defaultValue,
			boolean isLooped) {
		if (source.length == 0) {
			throw new IllegalArgumentException(
					"The length of source array must be greater than 0.");
		}

		return (Integer) getNext(ObjectUtils.transformIntArray(source), ref,
				defaultValue, isLooped);
	}
}
