package clubs.zerotwo.com.miclubapp.view;

/**
 * Receives the index of the section button tapped in a SectionScrollView.
 */
public interface SectionScrollButtonClickListener {
    void onSectionButtonClicked(int buttonIndex);
}
