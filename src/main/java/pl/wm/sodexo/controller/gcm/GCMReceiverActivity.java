/*
 * Shows the contents of a push message: a title, text, an image and an optional link button.
 * onCreate binds the views and styles the toolbar, then asks SONotificationManager whether the
 * launch intent carries a push notification. If it does not, the screen closes; otherwise the
 * GCMMessage extra is stored in a field and used to fill the views. A click on the link button
 * reads that same field and either opens the message URL or closes the screen.
 */
package pl.wm.sodexo.controller.gcm;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.nostra13.universalimageloader.core.ImageLoader;

import pl.wm.sodexo.R;
import pl.wm.sodexo.controller.SOBaseActivity;
import pl.wm.sodexo.helper.SOHelper;
import pl.wm.sodexo.manager.SONotificationManager;
import pl.wm.sodexo.model.GCMMessage;

/*
This activity will start when a push notification appear
 */

public class GCMReceiverActivity extends SOBaseActivity {

    @Bind(R.id.toolbar_actionbar)
    Toolbar toolbar;
    @Bind(R.id.imageMessage)
    ImageView imageMessage;
    @Bind(R.id.titleMessage)
    TextView titleMessage;
    @Bind(R.id.descriptionMessage)
    TextView descriptionMessage;
    @Bind(R.id.urlButton)
    Button urlButton;
    /**
     * Set only when the intent passes the push check; urlClicked still checks it for null.
     */
    private GCMMessage message;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gcm);
        ButterKnife.bind(this);
        setupStatusBarColor();
        setupBackArrow();
        if(!SONotificationManager.get().isPushNotification(getIntent()))
            finish();
        else {
            // Read only after the push check above. getTitle is called directly afterwards, so a
            // missing extra would fail here.
            message = getIntent().getParcelableExtra("GcmMessage");
            getSupportActionBar().setTitle(SOHelper.actionBarText(this, message.getTitle()));
            setupViews(message);
        }
    }

    private void setupViews(GCMMessage msg) {
        String url = msg.getUrl();
        // Only a null URL hides the button. An empty string leaves it visible, and urlClicked then
        // falls back to isValid.
        if(url == null)
            urlButton.setVisibility(View.GONE);
        titleMessage.setText(msg.getTitle());
        descriptionMessage.setText(msg.getMessage());
        ImageLoader.getInstance().displayImage(msg.getImageUrl(), imageMessage);
    }

    private void setupStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.darkred));
        }
        toolbar.setBackgroundColor(getResources().getColor(R.color.red));
    }

    private void setupBackArrow() {
        setSupportActionBar(toolbar);
        MaterialMenuDrawable materialMenu = new MaterialMenuDrawable(this, Color.WHITE, MaterialMenuDrawable.Stroke.THIN);
        // ARROW state draws a back arrow; the listener below sends taps to onBackPressed.
        materialMenu.setIconState(MaterialMenuDrawable.IconState.ARROW);

        toolbar.setNavigationIcon(materialMenu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
    }

    @OnClick(R.id.urlButton)
    public void urlClicked() {
        // A message that is unset or not valid closes the screen instead of opening a link.
        if(message == null || !message.isValid())
            finish();
        else
            SOHelper.openURL(this, message.getUrl());
    }
}
