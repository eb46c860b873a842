/*
 * Declares typed view references and bindable fields (view model, view and click handler) for the
 * profile screen, and the abstract setters an implementing class must provide for the view model
 * and the click handler. The implementation fills the view fields from the inflated layout and
 * reads the bindable fields when it rebinds or when a click arrives.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.torsavo.cloudlearning.app.weight.customview.CustomGridLayout;
import com.torsavo.cloudlearning.app.weight.customview.MultiScrollNumber;
import com.torsavo.cloudlearning.ui.main.me.MeFragment;
import com.torsavo.cloudlearning.viewmodel.state.MeViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentMeBinding extends ViewDataBinding {

  @NonNull
  public final CircleImageView headImage;
  @NonNull
  public final TextView classNameTv;
  @NonNull
  public final ConstraintLayout meLinear;
  @NonNull
  public final TextView nameTv;
  @NonNull
  public final MultiScrollNumber scrollNumber;
  @NonNull
  public final SmartRefreshLayout refreshLayout;
  @NonNull
  public final ConstraintLayout constraintLayout;
  @Bindable
  public MeViewModel mViewModel;
  @Bindable
  public View mView;
  @Bindable
  public MeFragment.ClickHandler mClickHandler;
  @NonNull
  public final CustomGridLayout gridLayout;

  /**
   * Parameter names differ from the fields they fill, with meConstraintLayout going to
   * constraintLayout and tvClassName to classNameTv, and the parameter order does not follow field
   * order, so callers must pass views in the constructor's order.
   */
  public FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout meConstraintLayout, CustomGridLayout gridLayout,
      CircleImageView headImage, TextView tvClassName, ConstraintLayout meLinear,
      TextView nameTv, MultiScrollNumber scrollNumber, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headImage = headImage;
    this.classNameTv = tvClassName;
    this.meLinear = meLinear;
    this.nameTv = nameTv;
    this.scrollNumber = scrollNumber;
    this.refreshLayout = refreshLayout;
    this.constraintLayout = meConstraintLayout;
    this.gridLayout = gridLayout;
  }

  public abstract void setViewModel(
      @Nullable com.torsavo.cloudlearning.viewmodel.state.MeViewModel viewModel);

  public abstract void setClickHandler(
      @Nullable com.torsavo.cloudlearning.ui.main.me.MeFragment.ClickHandler clickHandler);
}
