/*
 * Maps data-binding layout resources in this module to their generated binding classes. A layout
 * resource id is first turned into a small local index through INTERNAL_LAYOUT_ID_LOOKUP. The
 * view's tag is then checked against the expected "layout/<name>_0" string before the matching
 * binding is built. getLayoutId runs the reverse lookup from tag to resource id.
 * collectDependencies names two other mappers that can handle layouts this one doesn't know.
 */
package com.elreto.ui.product;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.elreto.ui.product.databinding.AbleActivityProductDetailV2BindingImpl;
import com.elreto.ui.product.databinding.AbleActivityProductDetailV6BindingImpl;
import com.elreto.ui.product.databinding.IncludeActivityProductDetailV2BannarBindingImpl;
import com.elreto.ui.product.databinding.IncludeActivityProductDetailV2ProductDetailBindingImpl;
import com.elreto.ui.product.databinding.IncludeProductDetailBottomV5BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * "not a layout of this module".
   */
  private static final int LAYOUT_ABLEACTIVITYPRODUCTDETAILV2 = 1;

  private static final int LAYOUT_ABLEACTIVITYPRODUCTDETAILV6 = 2;

  private static final int LAYOUT_INCLUDEACTIVITYPRODUCTDETAILV2BANNAR = 3;

  private static final int LAYOUT_INCLUDEACTIVITYPRODUCTDETAILV2PRODUCTDETAIL = 4;

  private static final int LAYOUT_INCLUDEPRODUCTDETAILBOTTOMV5 = 5;

  /**
   * Filled once in the static block below with exactly five entries, one per binding layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.able_activity_product_detail_v2, LAYOUT_ABLEACTIVITYPRODUCTDETAILV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.able_activity_product_detail_v6, LAYOUT_ABLEACTIVITYPRODUCTDETAILV6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_activity_product_detail_v2_bannar, LAYOUT_INCLUDEACTIVITYPRODUCTDETAILV2BANNAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_activity_product_detail_v2_product_detail, LAYOUT_INCLUDEACTIVITYPRODUCTDETAILV2PRODUCTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_product_detail_bottom_v5, LAYOUT_INCLUDEPRODUCTDETAILBOTTOMV5);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown layout ids give 0 here, skip the switch and end with null, which leaves them to
    // other mappers.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The layout's root view carries the tag that names which layout version inflated it.
      // Without a tag there is no way to check the match, so the method throws.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ABLEACTIVITYPRODUCTDETAILV2: {
          // Only the tag ending in "_0" is accepted. Any other tag on a known layout throws
          // IllegalArgumentException instead of returning null.
          if ("layout/able_activity_product_detail_v2_0".equals(tag)) {
            return new AbleActivityProductDetailV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for able_activity_product_detail_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ABLEACTIVITYPRODUCTDETAILV6: {
          if ("layout/able_activity_product_detail_v6_0".equals(tag)) {
            return new AbleActivityProductDetailV6BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for able_activity_product_detail_v6 is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEACTIVITYPRODUCTDETAILV2BANNAR: {
          if ("layout/include_activity_product_detail_v2_bannar_0".equals(tag)) {
            return new IncludeActivityProductDetailV2BannarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_activity_product_detail_v2_bannar is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEACTIVITYPRODUCTDETAILV2PRODUCTDETAIL: {
          if ("layout/include_activity_product_detail_v2_product_detail_0".equals(tag)) {
            return new IncludeActivityProductDetailV2ProductDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_activity_product_detail_v2_product_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPRODUCTDETAILBOTTOMV5: {
          if ("layout/include_product_detail_bottom_v5_0".equals(tag)) {
            return new IncludeProductDetailBottomV5BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_product_detail_bottom_v5 is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or null views array has no first view to read a tag from, so it returns null before
    // any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout here has a multi-view case. After the tag check, known layouts still fall
      // through to null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Looks up the full tag string, for example "layout/include_product_detail_bottom_v5_0" gives
    // R.layout.include_product_detail_bottom_v5.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is known and gives "_all"; any other id gives null from the SparseArray.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The two mappers added here are the data-binding base adapters and the base module's mapper,
    // in that order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elreto.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds its table in a nested class, so the table is built only when convertBrIdToString first
   * uses it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Built in the same way, only when getLayoutId first runs. Its keys are the same five tag
     * strings that getDataBinder compares against.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/able_activity_product_detail_v2_0", R.layout.able_activity_product_detail_v2);
      sKeys.put("layout/able_activity_product_detail_v6_0", R.layout.able_activity_product_detail_v6);
      sKeys.put("layout/include_activity_product_detail_v2_bannar_0", R.layout.include_activity_product_detail_v2_bannar);
      sKeys.put("layout/include_activity_product_detail_v2_product_detail_0", R.layout.include_activity_product_detail_v2_product_detail);
      sKeys.put("layout/include_product_detail_bottom_v5_0", R.layout.include_product_detail_bottom_v5);
    }
  }
}
