package com.pelnotra.dog.constants;

/**
 * This enumeration denotes the states for the create multipack sequence.
 */
public enum FormMultipackState {

	/**
	 * CANCEL is the start of the sequence, at 0 progress. Moving forward from it begins at the
	 * first input step.
	 */
	CANCEL {
		@Override
		public int getProgress() {
			return 0;
		}

		@Override
		public FormMultipackState getNextState() {
			return ENTER_PACK_NAME;
		}

		@Override
		public FormMultipackState getPreviousState() {
			// Nothing comes before CANCEL, so callers must check for null before stepping back.
			return null;
		}
	},
	ENTER_PACK_NAME {
		@Override
		public int getProgress() {
			// Each input step adds 25, reaching 100 at the fourth step.
			return 25;
		}

		@Override
		public FormMultipackState getNextState() {
			return ENTER_PETS_NAME;
		}

		@Override
		public FormMultipackState getPreviousState() {
			return CANCEL;
		}
	},
	ENTER_PETS_NAME {
		@Override
		public int getProgress() {
			return 50;
		}

		@Override
		public FormMultipackState getNextState() {
			return CHOOSE_PHOTO;
		}

		@Override
		public FormMultipackState getPreviousState() {
			return ENTER_PACK_NAME;
		}
	},
	CHOOSE_PHOTO {
		@Override
		public int getProgress() {
			return 75;
		}

		@Override
		public FormMultipackState getNextState() {
			return INVITE_MEMBERS;
		}

		@Override
		public FormMultipackState getPreviousState() {
			return ENTER_PETS_NAME;
		}
	},
	INVITE_MEMBERS {
		@Override
		public int getProgress() {
			// Shares 100 with FINISH, so progress alone cannot tell the last input step from
			// completion.
			return 100;
		}

		@Override
		public FormMultipackState getNextState() {
			return FINISH;
		}

		@Override
		public FormMultipackState getPreviousState() {
			return CHOOSE_PHOTO;
		}
	},
	FINISH {
		@Override
		public int getProgress() {
			return 100;
		}

		@Override
		public FormMultipackState getNextState() {
			// End of the sequence; callers must check for null before advancing.
			return null;
		}

		@Override
		public FormMultipackState getPreviousState() {
			return INVITE_MEMBERS;
		}
	};

	/**
	 * Returns the progress as a number, this would go from 0 to 100.
	 */
	public abstract int getProgress();

	/**
	 * If there is a next state this method will return it, otherwise null.
	 */
	public abstract FormMultipackState getNextState();

	/**
	 * If there is a previous state this method will return it, otherwise
	 * null.
	 */
	public abstract FormMultipackState getPreviousState();

}
