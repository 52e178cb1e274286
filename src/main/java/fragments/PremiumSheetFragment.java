package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.symelor.weather.R;

/**
 * Sheet shown to free users who reach a premium map feature. Its button hands over to the host,
 * which opens Go Pro.
 */
public class PremiumSheetFragment extends BottomSheetDialogFragment {

    public interface OnPremiumRequestListener {
        void onPremiumRequested();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_premium_sheet, container, false);
        view.findViewById(R.id.btn_go_pro).setOnClickListener(v -> {
            ((OnPremiumRequestListener) requireActivity()).onPremiumRequested();
            dismiss();
        });
        return view;
    }
}
