/*
 * Holds the views of a switch card for a data-binding subclass to fill: three icons, three texts,
 * a SwitchCompat and the CardView. The constructor passes the binding component, root view and
 * local field count to ViewDataBinding and stores each view once, and the final fields keep that
 * set of views fixed for the binding's life.
 */
package dashboard.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import de.zalriza.android.smarthome.dashboard.viewmodel.items.LightBulbItemViewModel;

public abstract class AbstractSwitchItemBinding extends ViewDataBinding {

  public final ImageView firstIcon;

  public final ImageView secondIcon;

  public final ImageView thirdIcon;

  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  public final SwitchCompat enableSwitch;

  public final CardView cardView;

  /**
   * The constructor never assigns this, so it stays null until code with protected access stores a
   * model.
   */
  protected LightBulbItemViewModel viewModel;

  protected AbstractSwitchItemBinding(Object bindingComponent, View root,
      int localFieldCount, final ImageView firstIcon, final ImageView secondIcon,
      final ImageView thirdIcon, final TextView firstText, final TextView secondText,
      final TextView thirdText, final SwitchCompat enableSwitch, final CardView cardView) {
    super(bindingComponent, root, localFieldCount);
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.enableSwitch = enableSwitch;
    this.cardView = cardView;
  }

}
