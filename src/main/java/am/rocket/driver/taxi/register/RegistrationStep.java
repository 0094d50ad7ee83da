/*
 * Orders the registration screens and gives each one its layout: MOBILE_PHONE_GATHERING, then
 * MOBILE_PHONE_VERIFICATION, CLIENT_REGISTRATION and DONE. DONE keeps the default null, which
 * RegisterActivity reads as the end of the flow.
 */
package am.rocket.driver.taxi.register;

import am.rocket.driver.R;

public enum RegistrationStep {
	MOBILE_PHONE_GATHERING {
		@Override RegistrationStep nextStep() { return MOBILE_PHONE_VERIFICATION; }
		@Override int contentView() { return R.layout.activity_register_number_gathering_step; }
	},
	MOBILE_PHONE_VERIFICATION {
		@Override RegistrationStep nextStep() { return CLIENT_REGISTRATION; }
		@Override int contentView() { return R.layout.activity_register_number_verification_step; }
	},
	CLIENT_REGISTRATION {
		@Override RegistrationStep nextStep() { return DONE; }
		@Override int contentView() { return R.layout.activity_register_client_registration_step; }
	},
	DONE {
		@Override int contentView() { return R.layout.activity_register_done_step; }
	}
	;
	
	/**
	 * Every constant overrides this, so -1 is never returned.
	 */
	int contentView() { return -1; }
	
	/**
	 * Only DONE falls back to this null.
	 */
	RegistrationStep nextStep() { return null; }
	
}
