/*
 * Int-array helpers with no shared state: in-place replacement of small values, a sum, prefix
 * sums, a binary-search lookup of the last index not above a key, and a circular-range test. A
 * bitmap byte-size query picks its method by API level.
 */
package app.array;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;

import java.util.Arrays;

public class ArrayHelper {
  private static final int SMALL_THRESHOLD = 11;
  private static final int REPLACEMENT_VALUE = 100;

  /**
   * 这个函数遍历整个数组，将小于SMALL_THRESHOLD的值替换为REPLACEMENT_VALUE
   */
  public void replaceSmallValues(int[] vals) {
    // Works in place: [5, 11, -3] becomes [100, 11, 100], because only values below 11 are
    // replaced.
    for (int i = 0; i < vals.length; i++) {
      if (vals[i] < SMALL_THRESHOLD) {
        vals[i] = REPLACEMENT_VALUE;
      }
    }
  }

  /**
   * 若key在数组中，返回其索引；否则返回插入点减一，即最后一个小于key的元素的索引。
   * Array.binarySearch逻辑补充：
   * 如果键包含在数组中，则返回该值的索引; 否则为-（“插入点”）-1。
   * 插入点被定义为将键插入数组的点：第一个元素的索引大于键，
   * 或者如果数组中的所有元素都小于指定键，则为a.length。
   * 请注意，保证返回的值将为>= 0当且仅当密钥已被找到。
   * @param vals 数组必须按升序排序
   * @param key 要查找的值
   */
  public int findInsertionIndex(int[] vals, int key) {
    final int result = Arrays.binarySearch(vals, key);
    if (result < 0) {
      // Turns the encoded result back into the insertion point and steps back one. For [1, 3, 5]
      // and key 4, binarySearch returns -3, giving 2 - 1 = 1. A key below every element yields -1.
      return - result -1 -1;
    } else {
      return result;
    }
  }

  /**
   * 判断index是否落在从start到end的区间（可跨越数组末尾回到起点）之外。
   * start或end为-1时直接返回true。
   * @param start 区间起点
   * @param end 区间终点
   * @param index 检测index
   * @return index在区间之外时为true
   */
  public static boolean isInCircularRange(int start, int end, int index) {
    if ((start == -1) || (end == -1)) {
      return true;
    }
    // 正向区间。排除start和end
    if (start <= end) {
      return index < start || index > end;
    }
    // 循环区间（跨越数组边界，即从某点到数组末尾，再从数组起点到另一点）
    return index < start && index > end;
  }

  /**
   * 对数组进行累加
   *
   * @param vals 输入数组
   * @return 和
   */
  public int sum(int[] vals) {
    int sum = 0;
    for (int i = 0; i < vals.length; i++) {
      // Java int addition wraps on overflow; an empty array sums to 0.
      sum += vals[i];
    }
    return sum;
  }

  /**
   * 对数组进行前缀求和。返回的数组中第i个元素表示前i个值的和（所以返回数组的第一个值为0）。
   * @param vals 输入数组
   * @return 前缀和数组
   */
  public int[] prefixSums(int[] vals) {
    int[] out = new int[vals.length];
    int sum = 0;
    for (int i = 0; i < vals.length; i++) {
      // Stores the sum before adding vals[i], so [2, 3, 4] yields [0, 2, 5] and the grand total is
      // never stored.
      out[i] = sum;
      sum += vals[i];
    }
    return out;
  }

  /**
   * 返回bitmap占用的字节数
   * @param bitmap 输入bitmap
   * @return bitmap的size
   */
  @SuppressLint("NewApi")
  public int getBitmapSize(Bitmap bitmap) {
    // Before KitKat, any larger reused allocation is not counted; before Honeycomb MR1 the size
    // assumes four bytes per pixel whatever the bitmap's config.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      return bitmap.getAllocationByteCount();
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
      return bitmap.getByteCount();
    }
    // Estimate for earlier platforms.
    return bitmap.getWidth() * bitmap.getHeight() * 4; // ARGB_8888 == 32 bits = 4 bytes
  }
}
