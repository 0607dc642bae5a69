/*
 * Models the steps of a wizard as linked states. Each constant gives a progress percentage and its
 * previous and next step, with null marking an end. Following getNextState from ACTION_TYPE
 * reaches only REUSABLE_ACTION, so the ONE_TIME_ACTION branch has to be entered by choosing that
 * state directly. From there the chain goes on to SELECT_PETS, and getPreviousState walks either
 * branch back to ACTION_TYPE.
 */
package com.pelnotra.dog.constants;

public enum AddCustomActionState {

    ACTION_TYPE {
        @Override
        public int getProgress() {
            return 50;
        }

        @Override
        public AddCustomActionState getPreviousState() {
            return null;
        }

        @Override
        public AddCustomActionState getNextState() {
            return REUSABLE_ACTION;
        }
    }, REUSABLE_ACTION {
        @Override
        public int getProgress() {
            return 100;
        }

        @Override
        public AddCustomActionState getPreviousState() {
            return ACTION_TYPE;
        }

        @Override
        public AddCustomActionState getNextState() {
            return null;
        }
    }, ONE_TIME_ACTION {
        @Override
        public int getProgress() {
            return 75;
        }

        @Override
        public AddCustomActionState getPreviousState() {
            return ACTION_TYPE;
        }

        @Override
        public AddCustomActionState getNextState() {
            return SELECT_PETS;
        }
    }, SELECT_PETS {
        @Override
        public int getProgress() {
            return 100;
        }

        @Override
        public AddCustomActionState getPreviousState() {
            return ONE_TIME_ACTION;
        }

        @Override
        public AddCustomActionState getNextState() {
            return null;
        }
    };

    /**
     * Returns a percentage; the last step of each branch returns 100.
     */
    public abstract int getProgress();

    /**
     * Returns null at ACTION_TYPE, so callers must check before moving back.
     */
    public abstract AddCustomActionState getPreviousState();

    public abstract AddCustomActionState getNextState();
}
