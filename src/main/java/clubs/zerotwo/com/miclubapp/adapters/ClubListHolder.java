package clubs.zerotwo.com.miclubapp.adapters;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of a ListView row, kept in the row's tag. A row layout may lack any of them; they are
 * then null.
 */
public class ClubListHolder {
    public ViewGroup parentLayout;
    public ViewGroup parentImage;
    public ViewGroup parentText;
    public ImageView imageView;
    public ProgressBar progressBar;
    public TextView title1;
    public TextView title2;
    public TextView title3;
    public TextView title4;
    public TextView tag;
    public Button button1;
    public Button button2;
    public Button button3;
    public Button button4;
    public Button button5;
    public CheckBox checkBox;
}
