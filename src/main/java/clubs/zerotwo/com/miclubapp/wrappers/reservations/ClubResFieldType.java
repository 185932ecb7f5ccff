package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

/**
 * Field types of reservation forms. They are the same words as the general form field types, so
 * each one hands on ClubFieldType's word.
 */
public enum ClubResFieldType {
    TERMS_CONDITIONS(ClubFieldType.TERMS_CONDITIONS);

    private final ClubFieldType fieldType;

    ClubResFieldType(ClubFieldType fieldType) {
        this.fieldType = fieldType;
    }

    @Override
    public String toString() {
        return fieldType.toString();
    }
}
