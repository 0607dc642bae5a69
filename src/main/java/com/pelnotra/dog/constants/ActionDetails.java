/*
 * Maps each action that needs confirmation to a title and a message string resource id, through
 * constant-specific overrides of two abstract getters. A caller holding a value can fetch both ids
 * without switching on the constant. DELETE_PET and DELETE_PETS share one title and differ only in
 * the message resource.
 */
package com.pelnotra.dog.constants;

import androidx.annotation.StringRes;

import com.pelnotra.dog.R;

public enum ActionDetails {

    DELETE_GROUP {
        @Override
        public int getTitleRes() {
            return R.string.pack_delete_group_title;
        }

        @Override
        public int getMessageRes() {
            return R.string.pack_delete_group_message;
        }
    }, LEAVE_GROUP {
        @Override
        public int getTitleRes() {
            return R.string.pack_leave_group_title;
        }

        @Override
        public int getMessageRes() {
            return R.string.pack_leave_group_message;
        }
    }, DELETE_PET {
        @Override
        public int getTitleRes() {
            return R.string.d_pet_remove_asking;
        }

        @Override
        public int getMessageRes() {
            return R.string.d_pet_remove_message_one;
        }
    }, DELETE_PETS {
        @Override
        public int getTitleRes() {
            return R.string.d_pet_remove_asking;
        }

        @Override
        public int getMessageRes() {
            return R.string.d_pet_remove_message_many;
        }
    }, CLOSE_REMINDER {
        @Override
        public int getTitleRes() {
            return R.string.close_reminder_edit;
        }

        @Override
        public int getMessageRes() {
            return R.string.close_reminder;
        }
    };

    @StringRes
    public abstract int getTitleRes();

    @StringRes
    public abstract int getMessageRes();
}
