/*
 * Maps each event type to the resources and category used to display it: a name string, an
 * ActionCategoryType, a color and a drawable. Every constant overrides all four abstract getters
 * with its own constant body, so adding a constant means writing all four. The getters return
 * resource ids rather than resolved values, so a caller must resolve them through a Context. The
 * color is set per constant and is not looked up from the category, so the two can disagree, as
 * PHOTO shows.
 */
package com.pelnotra.dog.constants;

import com.pelnotra.dog.R;
import com.pelnotra.dog.domain.model.event.ActionCategoryType;

/**
 * Declaration order fixes values() and ordinal(), so inserting a constant mid-list shifts the
 * ordinal of every constant after it, while appending after BLOOD_GLUCOSE keeps the existing
 * ordinals.
 */
public enum EventType {

	/**
	 * FOOD, TREAT and WATER make up the DIET group: each returns DIET together with
	 * event_category_diet, and only the name and drawable differ.
	 */
	FOOD {
		@Override
		public int getNameStringRes() {
			return R.string.event_food;
		}

		@Override
		public ActionCategoryType getEventCategory() {
			return ActionCategoryType.DIET;
		}

		@Override
		public int getEventColorRes() {
			return R.color.event_category_diet;
		}

		@Override
		public int getEventDrawableRes() {
			return R.drawable.f3;
		}
	},
	TREAT {
		@Override
		public int getNameStringRes() {
			return R.string.event_treat;
		}

		@Override
		public ActionCategoryType getEventCategory() {
			return ActionCategoryType.DIET;
		}

		@Override
		public int getEventColorRes() {
			return R.color.event_category_diet;
		}

		@Override
		public int getEventDrawableRes() {
			return R.drawable.f2;
		}
	},
	/**
	 * WALK, PEE and POOP make up the OUTDOORS group, all paired with event_category_outdoors and
	 * told apart by the od1, od2 and od3 drawables.
	 */
	WALK {
		@Override
		public int getNameStringRes() {
			return R.string.event_walk;
		}

		@Override
		public ActionCategoryType getEventCategory() {
			return ActionCategoryType.OUTDOORS;
		}

		@Override
		public int getEventColorRes() {
			return R.color.event_category_outdoors;
		}

		@Override
		public int getEventDrawableRes() {
			return R.drawable.od1;
		}
	},
	PEE {
		@Override
		public int getNameStringRes() {
			return R.string.event_pee;
		}

		@Override
		public ActionCategoryType getEventCategory() {
			return ActionCategoryType.OUTDOORS;
		}

		@Override
		public int getEventColorRes() {
			return R.color.event_category_outdoors;
		}

		@Override
		public int getEventDrawableRes() {
			return R.drawable.od2;
		}
	},
	POOP {
		@Override
		public int getNameStringRes() {
			return R.string.event_poop;
		}

		@Override
		public ActionCategoryType getEventCategory() {
			return ActionCategoryType.OUTDOORS;
		}

		@Override
		public int getEventColorRes() {
			return R.color.event_category_outdoors;
		}

		@Override
		public int getEventDrawableRes() {
			return R.drawable.od3;
		}
	},
	/**
	 * TEETH_BRUSHING, GROOMING, TRAINING, SLEEP and SPARE pair CARE with event_category_care;
	 * PHOTO also reports CARE but is drawn in a different color.
	 */
	TEETH_BRUSHING {
		@Override
		public int getNameStringRes() {
			return R.string.event_teeth_brushing;
		}

		@Override
		public ActionCategoryType getEventCategory() {
			return ActionCategoryType.CARE;
		}

		@Override
		public int getEventColorRes() {
			return R.color.event_category_care;
		}

		@Override
		public int getEventDrawableRes() {
			return R.drawable.toothbrush;
		}
	},
	GROOMING {
		@Override
		public int getNameStringRes() {
			return R.string.event_grooming;
		}

		@Override
		public ActionCategoryType getEventCategory() {
			return ActionCategoryType.CARE;
		}

		@Override
		public int getEventColorRes() {
			return R.color.event_category_care;
		}

		@Override
		public int getEventDrawableRes() {
			return R.drawable.brush;
		}
	},
	TRAINING {
		@Override
		public int getNameStringRes() {
			return R.string.event_training;
		}

		@Override
		public ActionCategoryType getEventCategory() {
			return ActionCategoryType.CARE;
		}

		@Override
		public int getEventColorRes() {
			return R.color.event_category_care;
		}

		@Override
		public int getEventDrawableRes() {
			return R.drawable.training;
		}
	},
	/**
	 * MEDICINE, WEIGHT, TEMPERATURE, VACCINE and BLOOD_GLUCOSE make up the MEDICAL group, each
	 * pairing MEDICAL with event_category_medical.
	 */
	MEDICINE {
		@Override
		public int getNameStringRes() {
			return R.string.event_medicine;
		}

		@Override
		public ActionCategoryType getEventCategory() {
			return ActionCategoryType.MEDICAL;
		}

		@Override
		public int getEventColorRes() {
			return R.color.event_category_medical;
		}

		@Override
		public int getEventDrawableRes() {
			return R.drawable.ic_pill;
		}
	},
	/**
	 * SPARE returns 0 for its name and its drawable, and 0 is not a valid Android resource id, so
	 * a caller must check for 0 before resolving either; only its category and color give usable
	 * values.
	 */
	SPARE {
		@Override
		public int getNameStringRes() {
			return 0;
		}

		@Override
		public ActionCategoryType getEventCategory() {
			// Default category to Care when SPARE instance is being used.
			return ActionCategoryType.CARE;
		}

		@Override
		public int getEventColorRes() {
			// Default color to Care when SPARE instance is being used.
			return R.color.event_category_care;
		}

		@Override
		public int getEventDrawableRes() {
			// SPARE has no drawable of its own.
			return 0;
		}
	},
	/**
	 * EVENT is the only constant in the CUSTOM category, and it takes its gray from the Android
	 * framework's android.R rather than from the app's category colors.
	 */
	EVENT {
		@Override
		public int getNameStringRes() {
			return R.string.event_event;
		}

		@Override
		public ActionCategoryType getEventCategory() {
			return ActionCategoryType.CUSTOM;
		}

		@Override
		public int getEventColorRes() {
			return android.R.color.darker_gray;
		}

		@Override
		public int getEventDrawableRes() {
			return R.drawable.f1;
		}
	},
	/**
	 * PHOTO reports CARE, so grouping by category places it with the care events, yet it is drawn
	 * in framework darker_gray rather than event_category_care; changing its category will not
	 * change its color.
	 */
	PHOTO {
		@Override
		public int getNameStringRes() {
			return R.string.event_photo;
		}

		@Override
		public ActionCategoryType getEventCategory() {
			return ActionCategoryType.CARE;
		}

		@Override
		public int getEventColorRes() {
			return android.R.color.darker_gray;
		}

		@Override
		public int getEventDrawableRes() {
			return R.drawable.vertical_line;
		}
	},
	WEIGHT {
        @Override
        public int getNameStringRes() {
            return R.string.event_weight;
        }

        @Override
        public ActionCategoryType getEventCategory() {
            return ActionCategoryType.MEDICAL;
        }

        @Override
        public int getEventColorRes() {
            return R.color.event_category_medical;
        }

        @Override
        public int getEventDrawableRes() {
            return R.drawable.ic_weight;
        }
    },
	TEMPERATURE {
		@Override
		public int getNameStringRes() {
			return R.string.event_temperature;
		}

		@Override
		public ActionCategoryType getEventCategory() {
			return ActionCategoryType.MEDICAL;
		}

		@Override
		public int getEventColorRes() {
			return R.color.event_category_medical;
		}

		@Override
		public int getEventDrawableRes() {
			return R.drawable.ic_temperature;
		}
	},
	/**
	 * WATER is declared after the medical types but still belongs to DIET, so position in the list
	 * says nothing about category.
	 */
	WATER {
		@Override
		public int getNameStringRes() {
			return R.string.event_water;
		}

		@Override
		public ActionCategoryType getEventCategory() {
			return ActionCategoryType.DIET;
		}

		@Override
		public int getEventColorRes() {
			return R.color.event_category_diet;
		}

		@Override
		public int getEventDrawableRes() {
			return R.drawable.ic_event_water;
		}
	},
	SLEEP {
		@Override
		public int getNameStringRes() {
			return R.string.event_sleep;
		}

		@Override
		public ActionCategoryType getEventCategory() {
			return ActionCategoryType.CARE;
		}

		@Override
		public int getEventColorRes() {
			return R.color.event_category_care;
		}

		@Override
		public int getEventDrawableRes() {
			return R.drawable.ic_event_sleep;
		}
	},
	VACCINE {
		@Override
		public int getNameStringRes() {
			return R.string.event_vaccine;
		}

		@Override
		public ActionCategoryType getEventCategory() {
			return ActionCategoryType.MEDICAL;
		}

		@Override
		public int getEventColorRes() {
			return R.color.event_category_medical;
		}

		@Override
		public int getEventDrawableRes() {
			return R.drawable.ic_vaccine;
		}
	},
	/**
	 * BLOOD_GLUCOSE follows the MEDICAL pattern and closes the constant list; the semicolon after
	 * it ends the constants, and the abstract getters below apply to all of them.
	 */
	BLOOD_GLUCOSE {
		@Override
		public int getNameStringRes() {
			return R.string.event_blood_glucose;
		}

		@Override
		public ActionCategoryType getEventCategory() {
			return ActionCategoryType.MEDICAL;
		}

		@Override
		public int getEventColorRes() {
			return R.color.event_category_medical;
		}

		@Override
		public int getEventDrawableRes() {
			return R.drawable.ic_blood_glucose;
		}
	};

	/**
	 * This method returns the event type string name resource id.
	 */
	public abstract int getNameStringRes();

	/**
	 * This method returns the action category of the event type.
	 */
	public abstract ActionCategoryType getEventCategory();

	/**
	 * This method returns the color resource id from the event type.
	 */
	public abstract int getEventColorRes();

	/**
	 * This method returns the drawable resource id from the event type.
	 */
	public abstract int getEventDrawableRes();

}
