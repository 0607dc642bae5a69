/*
 * Joins three text pieces into one SpannableString. Each piece gets a size span over its own
 * range, and the middle piece is drawn smaller than the two outer ones.
 */
package app.ui.eventutil;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import kotlin.jvm.internal.Intrinsics;

/**
 * Formats text for the UI.
 */
public final class StyledTextFormatter {

	public static final StyledTextFormatter INSTANCE = new StyledTextFormatter();

	private StyledTextFormatter() {
	}

	public final SpannableString buildStyledText(Context context, String firstRegion, String secondRegion, String thirdRegion) {
		Intrinsics.checkNotNullParameter(context, "context");
		// Null pieces become empty, so the joined text never contains "null" and every span offset
		// stays inside the text.
		firstRegion = firstRegion == null ? "" : firstRegion;
		secondRegion = secondRegion == null ? "" : secondRegion;
		thirdRegion = thirdRegion == null ? "" : thirdRegion;

		SpannableString styledText = new SpannableString(firstRegion + secondRegion + thirdRegion);

		// A proportion of 1 keeps the first piece at the base text size.
		RelativeSizeSpan firstSpan = new RelativeSizeSpan(/* proportion= */ 1F);
		// Exclusive edges, so text inserted at a span edge does not take that span's size.
		styledText.setSpan(firstSpan, 0, firstRegion.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Inputs "12", "kg" and "" give spans [0,2) at 1, [2,4) at 0.63 and an empty [4,4) at 1;
		// an empty piece just yields a span of zero length.
		styledText.setSpan(new RelativeSizeSpan(/* proportion= */ 0.63F), firstRegion.length(), (firstRegion + secondRegion).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText.setSpan(new RelativeSizeSpan(/* proportion= */ 1F), (firstRegion + secondRegion).length(), (firstRegion + secondRegion + thirdRegion).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return styledText;
	}
}
