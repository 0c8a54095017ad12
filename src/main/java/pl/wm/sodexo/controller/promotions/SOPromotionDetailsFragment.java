/*
 * Shows one promotion, looked up by the id passed in the arguments, and lets the user fetch its
 * coupon and then mark it realized. onCreate loads promotion and coupon before onCreateView binds
 * the views, and setupSubviews needs both. A coupon tap shows a waiting alert and calls getCoupon.
 * On success the button title is updated and either an already-accepted alert or a dialog with the
 * coupon number appears. Confirming that dialog calls setCoupon with "realized". The coupon field
 * carries the last known coupon from the button title to that confirm step.
 */
package pl.wm.sodexo.controller.promotions;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import pl.wm.sodexo.R;
import pl.wm.sodexo.api.client.RestClient;
import pl.wm.sodexo.api.models.Coupon;
import pl.wm.sodexo.api.models.Promotion;
import pl.wm.sodexo.api.models.callbacks.CouponCallback;
import pl.wm.sodexo.api.models.wrapers.CouponWraper;
import pl.wm.sodexo.helper.SOAnalyticsHelper;
import pl.wm.sodexo.helper.SOImageConfiguration;
import pl.wm.sodexo.manager.SOAlerManager;
import pl.wm.sodexo.view.NSButton;

public class SOPromotionDetailsFragment extends Fragment {
  public static final String TAG = "SOPromotionDetails";
  /**
   * Argument key, "SOPromotionDetails.PROMOTION", written by newInstance and read in onCreate.
   */
  public static final String PROMOTION = TAG + ".PROMOTION";

  @Bind(R.id.promotionName)
  TextView promotionName;

  @Bind(R.id.promotionTime)
  TextView promotionTime;

  @Bind(R.id.promotionImage)
  ImageView promotionImage;

  @Bind(R.id.promotionDescription)
  TextView promotionDescription;

  @Bind(R.id.button_coupon)
  NSButton buttonCoupon;

  @Bind(R.id.promotionRestrictionLabel) TextView promotionRestrictionLabel;
  @Bind(R.id.promotionRestrictions) TextView promotionRestriction;

  /**
   * Both fields are set in onCreate. The coupon field is overwritten whenever setButtonCouponTitle
   * runs.
   */
  private Promotion promotion;
  private Coupon coupon;

  public static SOPromotionDetailsFragment newInstance(long idPromotion) {
    SOPromotionDetailsFragment promotionDetails = new SOPromotionDetailsFragment();

    Bundle args = new Bundle(1);
    args.putLong(PROMOTION, idPromotion);
    promotionDetails.setArguments(args);

    return promotionDetails;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setHasOptionsMenu(true);

    // Stays -1 when there are no arguments or the key is missing. It is then passed to
    // Promotion.getPromotion unchanged.
    long idPromotion = -1;

    if(getArguments() != null) {
      idPromotion = getArguments().getLong(PROMOTION, -1);
    }

    // setupSubviews dereferences promotion and coupon, so these must be set before onCreateView.
    this.promotion = Promotion.getPromotion(idPromotion);
    this.coupon = this.promotion.getCoupon();
  }

  @Override public void onResume() {
    super.onResume();
    SOAnalyticsHelper.sendScreenName(getActivity(), "Promocja");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // attachToRoot is false; the fragment manager adds the returned view to the container itself.
    View superView = inflater.inflate(R.layout.fragment_sopromotion_details, container, false);
    // Must precede setupSubviews, which writes into the fields this fills.
    ButterKnife.bind(this, superView);

    setupSubviews();

    return superView;
  }

  private void setupSubviews() {
    promotionName.setText(promotion.getName());
    promotionTime.setText(promotion.getTextPromotionWithDate());
    promotionDescription.setText(promotion.getDescription());

    CharSequence restrictions = this.promotion.getRestriction();

    // A null restriction leaves the label at its layout visibility and the restriction text
    // untouched.
    if (restrictions != null) {
      promotionRestrictionLabel.setVisibility(View.VISIBLE);
      promotionRestriction.setText(restrictions);
    }

    // R.drawable.template is passed to the display options, which the loader uses for the image
    // view.
    ImageLoader.getInstance().displayImage(promotion.getImage(), promotionImage, SOImageConfiguration.displayImageOptions(R.drawable.template));

    setButtonCouponTitle(this.coupon);
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // No items are added afterwards, so this screen shows none from earlier menus.
    menu.clear();

    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();

    // Nulls the bound view fields, so a callback arriving after this must not touch them.
    ButterKnife.unbind(this);
  }

  @OnClick(R.id.button_coupon)
  public void couponButtonClicked() {
    this.downloadCoupon();
  }



  /**
   * Stores the coupon as well as labelling the button: non-null gives p_yours_coupon and null
   * gives p_get_coupon. The confirm dialog later reads the stored field, so this call decides
   * which coupon gets realized.
   */
  private void setButtonCouponTitle(Coupon coupon) {
    this.coupon = coupon;
    this.buttonCoupon.setText(coupon != null ? getString(R.string.p_yours_coupon) : getString(R.string.p_get_coupon));
  }

  private void downloadCoupon() {
    // The waiting alert stays up until one of the callbacks below calls hide.
    SOAlerManager.get().showAlertSynchronize(getActivity(), R.string.p_download_coupon, R.string.d_please_wait);

    RestClient.get().getCoupon(this.promotion.getID(), new CouponCallback<CouponWraper>() {
      @Override public void onSOSuccess(Coupon coupon) {
        // An answer that comes after the screen was left or turned shows nothing.
        if(getActivity() == null) {
          return;
        }
        SOAlerManager.get().hide();

        setButtonCouponTitle(coupon);

        // An already-realized coupon only gets an information alert; no confirm dialog is offered.
        if(coupon.isRealized()) {
          SOAlerManager.get().showAlert(getActivity(), -1, R.string.p_coupon_was_accepted, R.string.a_error_ok);
        } else {
          MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
              .customView(R.layout.coupon_view, false)
              .positiveText(R.string.p_confirm)
              .negativeText(R.string.p_later)
              .callback(new MaterialDialog.ButtonCallback() {
                @Override public void onPositive(MaterialDialog dialog) {
                  super.onPositive(dialog);

                  // Reads the field, which setButtonCouponTitle has just set to the downloaded
                  // coupon.
                  progressWithCoupon(SOPromotionDetailsFragment.this.coupon);
                }
              }).show();
          // The custom view exists once show has built the dialog. The coupon number is filled in
          // after that.
          TextView couponView = (TextView)dialog.getCustomView().findViewById(R.id.couponCode);
          couponView.setText(coupon.getCouponNumber());
        }
      }

      @Override public void onSOError(String errorMessage) {
        if(getActivity() == null) {
          return;
        }
        SOAlerManager.get().hide();
        // The server's error text is shown as is, under the generic error title.
        SOAlerManager.get().showAlert(getActivity(), R.string.a_error_title, errorMessage, R.string.a_error_ok);
      }
    });
  }

  private void progressWithCoupon(final Coupon coupon) {
    SOAlerManager.get().showAlertSynchronize(getActivity(), R.string.p_accept_coupon, R.string.d_please_wait);

    // Sends the promotion id with the state string "realized".
    RestClient.get().setCoupon(this.promotion.getID(), "realized", new CouponCallback<CouponWraper>() {
      @Override public void onSOSuccess(Coupon attachedCoupon) {
        if(getActivity() == null) {
          return;
        }
        SOAlerManager.get().hide();

        // When the reply is not realized, the waiting alert is hidden and no message is shown.
        if(attachedCoupon.isRealized()) {
          SOAlerManager.get()
              .showAlert(getActivity(), R.string.p_coupon_is_accepted2, R.string.p_coupon_is_accepted, R.string.a_error_ok);
        }
      }

      @Override public void onSOError(String errorMessage) {
        if(getActivity() == null) {
          return;
        }
        SOAlerManager.get().hide();
        SOAlerManager.get().showAlert(getActivity(), R.string.a_error_title, errorMessage, R.string.a_error_ok);
      }
    });
  }
}
