/*
 * Builds single-element InputFilter arrays around InputFilter.LengthFilter. Each getInstance makes
 * a new helper holding the context used for toasts.
 */
package unnamed;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * Length limits for the form fields, optionally telling the user when the limit cuts the input.
 */
public class InputFilterHelper {
    private final Context context;

    private InputFilterHelper(Context context) {
        this.context = context;
    }

    public static InputFilterHelper getInstance(Context context) {
        return new InputFilterHelper(context);
    }

    public InputFilter[] getLengthFilters(int maxLength) {
        return new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
    }

    /**
     * @param format the message shown when the input is cut, with %d for the limit
     */
    public InputFilter[] getLengthFilterWithMessage(final int maxLength, final String format) {
        return new InputFilter[]{new InputFilter.LengthFilter(maxLength) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // LengthFilter returns null when the edit fits whole, and otherwise a cut or empty
                // replacement; only then is the toast shown. E.g. with limit 5 and 4 chars
                // present, pasting "ab" keeps "a" and shows the toast.
                CharSequence result = super.filter(source, start, end, dest, dstart, dend);
                if (result != null) {
                    ToastUtils.show(context, String.format(format, maxLength));
                }
                return result;
            }
        }};
    }
}
