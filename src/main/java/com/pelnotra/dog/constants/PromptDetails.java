package com.pelnotra.dog.constants;

import com.pelnotra.dog.R;

/**
 * This enumeration simply stuffs the title and message resources of a prompt
 * together.
 */
public enum PromptDetails {
	/**
	 * The title reuses the form field's hint string, so editing that hint also changes this
	 * prompt's title.
	 */
	PACK_NAME {
		@Override
		public int getTitleRes() {
			return R.string.form_pack_name_hint;
		}

		@Override
		public int getMessageRes() {
			return R.string.form_multipack_pack_name_warning;
		}
	},
	PETS_NAMES {
		@Override
		public int getTitleRes() {
			return R.string.form_pets_name_hint;
		}

		@Override
		public int getMessageRes() {
			return R.string.form_multipack_pets_name_warning;
		}
	},
	/**
	 * Unlike the other two, the title is the photo step's own title and not a hint.
	 */
	PHOTO {
		@Override
		public int getTitleRes() {
			return R.string.form_choose_photo_title;
		}

		@Override
		public int getMessageRes() {
			return R.string.form_multipack_pets_photo_warning;
		}
	};

	/**
	 * Gives a message resource id, the context has to get the string.
	 */
	public abstract int getMessageRes();

	/**
	 * Gives a title resource id, the context has to get the string.
	 */
	public abstract int getTitleRes();

}
