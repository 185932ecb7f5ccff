/*
 * Binds one ClubDiagnosic through its view binding. The name goes to title1, and a tap on
 * parentLayout passes the diagnostic to the listener when there is one.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.view.View;

import clubs.zerotwo.com.miclubapp.databinding.ItemDiagnosticBinding;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubDiagnosic;

/**
 * A diagnostic of the list: its name; a tap hands it to the listener, which opens its form.
 */
public class ClubDiagnosticHolder extends ClubBaseHolder {

    private final ItemDiagnosticBinding binding;

    public interface OnItemListener {
        void onSelectDiagnostic(ClubDiagnosic diagnostic);
    }

    public ClubDiagnosticHolder(View view) {
        super(view);
        binding = ItemDiagnosticBinding.bind(view);
    }

    public void setData(String colorClub, final ClubDiagnosic diagnostic, final OnItemListener listener) {
        // The colour is only kept in the inherited colorClub field; this bind draws nothing with
        // it.
        this.colorClub = colorClub;
        binding.title1.setText(diagnostic.name);
        binding.parentLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelectDiagnostic(diagnostic);
            }
        });
    }
}
