/*
 * Runs driver registration as a sequence of screens: phone number, SMS code, driver and car
 * details, then a final screen. onCreate fetches the registration start data once and keeps it in
 * a BehaviorSubject. Each step combines that data with the user's input to get the token, the
 * server's check patterns and the lists to choose from. nextStep handles the pressed button: it
 * disables it, validates the input and calls the matching Endpoint method. Success moves on
 * through stepApproved, which swaps the layout and lets setupStep fill the new widgets; failure
 * re-enables the button. On the details screen the spinner choices are kept as comma-joined id
 * strings in the tags of the label views and read back on submit.
 */
package am.rocket.driver.taxi.register;

import am.rocket.driver.R;
import am.rocket.driver.common.utils.CPInternalLog;
import am.rocket.driver.common.utils.LogAndExceptionHandler;
import am.rocket.driver.taxi.driver.service.rocket.Endpoint;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

public class RegisterActivity extends FragmentActivity {

	private static final String TAG = "___RegisterActivity";
	static {
		// Runs once when the class loads, before any instance exists.
		CPInternalLog.init();
	}
	
	/**
	 * Replays its latest start result to each later subscriber, so steps opened afterwards still
	 * get the token and lists; a subscriber that arrives before the result waits for it.
	 */
	private BehaviorSubject<Endpoint.RegistrationStartResult> lastRegistrationStart = BehaviorSubject.create();
	
	private RegistrationStep registrationStep = RegistrationStep.MOBILE_PHONE_GATHERING;
	
	/**
	 * Carries the start result plus the step's own input of type T through one chain. Its
	 * constructor serves as the combiner function via ::new.
	 */
	static class RegistrationStartResultWithExtraData<T> extends Endpoint.RegistrationStartResult {
		T data;

		/**
		 * Only the fields listed here are copied from r; Services is filled from
		 * getServicesString.
		 */
		RegistrationStartResultWithExtraData(Endpoint.RegistrationStartResult r, T data2) {
			Result = r.getResult();
			Colors = r.getColors();
			CarModels = r.getCarModels();
			PatternCarNumber = r.getPatternCarNumber();
			PatternPhoneNumber = r.getPatternPhoneNumber();
			Token = r.getToken();
			Services = r.getServicesString();
			data = data2;
		}

		public T getData() {
			return data;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LogAndExceptionHandler.register(this, true);
		
		// The request runs on the io scheduler and its result is posted to the main thread, after
		// onCreate has set the layout. The null check covers layouts that lack the visible
		// phone-number view.
		Endpoint.registrationStart()
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.doOnNext(r -> {
			TextView pn = (TextView) findViewById(R.id.activity_register_t_phone_number_visible);
			if (pn != null)
				pn.setText(r.getVisiblePhoneNumber());
		})
		.subscribe(r -> lastRegistrationStart.onNext(r), Throwable::printStackTrace);
		
		// The first screen is the phone-number layout, set before the start result arrives.
		setContentView(registrationStep.contentView());
	}
	
	/**
	 * The button is disabled first to block repeat submits; every failure path turns it back on.
	 */
	public void nextStep(View nextStepButton) {
		nextStepButton.setEnabled(false);
		nextStepButton.setClickable(false);
		switch(registrationStep) {
		case MOBILE_PHONE_GATHERING :
			// The number sent is the shown prefix text followed by the typed text. The check needs
			// Result "OK" and a pattern match anywhere in the typed part only, via find. Any
			// failure becomes an error that re-enables the button, and registrationSmsSend is then
			// not called.
			Observable.combineLatest(
					lastRegistrationStart,
					Observable.just(
							((TextView)findViewById(R.id.activity_register_t_phone_number_visible)).getText().toString()
							+
							((TextView)findViewById(R.id.activity_register_et_phone_number)).getText().toString()),
					RegistrationStartResultWithExtraData::new)
			.flatMap(ctx -> 
				(
					"OK".equals(ctx.getResult()) &&
					Pattern.compile(ctx.getPatternPhoneNumber())
						.matcher(((TextView)findViewById(R.id.activity_register_et_phone_number)).getText().toString()).find() ?
					Observable.just(ctx) : Observable.error(new Throwable())
				)
			)
			.flatMap(ctx -> Endpoint.registrationSmsSend(ctx.getData(), ctx.getToken()))
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(v -> stepApproved(),
					e -> { e.printStackTrace(); nextStepButton.setEnabled(true); nextStepButton.setClickable(true); });
			break;
		// The verification layout reuses the phone-number input id for the code. An empty code
		// fails before any server call; otherwise the code and token go to
		// registrationSmsValidate.
		case MOBILE_PHONE_VERIFICATION :
			Observable.combineLatest(
					lastRegistrationStart,
						Observable.just(
								((TextView)findViewById(R.id.activity_register_et_phone_number)).getText().toString())
						.flatMap(code ->
								code.isEmpty() ?
								Observable.error(new Throwable()) : Observable.just(code)),
					RegistrationStartResultWithExtraData::new)
			.flatMap(ctx -> Endpoint.registrationSmsValidate(ctx.getData(), ctx.getToken()))
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(v -> stepApproved(),
					e -> { e.printStackTrace(); nextStepButton.setEnabled(true); nextStepButton.setClickable(true); });
			break;
		// Checks every required field on the main thread, where the subject emits. A blank field
		// turns its label red and sets allOk to false; a filled one resets the label to black. The
		// promo code is optional.
		case CLIENT_REGISTRATION :
			lastRegistrationStart
			.flatMap(ctx -> 
				Observable.fromCallable(() -> {
			        boolean allOk = true;
					String field1name = ((TextView)findViewById(R.id.activity_register_et_name)).getText().toString();
					if(field1name.trim().isEmpty()) {
						((TextView)findViewById(R.id.activity_register_t_name)).setTextColor(Color.RED);
					    allOk = false;
					} else {
						((TextView)findViewById(R.id.activity_register_t_name)).setTextColor(Color.BLACK);
					}

			        String field2sirname = ((TextView)findViewById(R.id.activity_register_et_sirname)).getText().toString();
			        if(field2sirname.trim().isEmpty()) {
			            ((TextView)findViewById(R.id.activity_register_t_sirname)).setTextColor(Color.RED); allOk = false;
			        }
					else {
			            ((TextView)findViewById(R.id.activity_register_t_sirname)).setTextColor(Color.BLACK);
					}

			        String field3license = ((TextView)findViewById(R.id.activity_register_et_license)).getText().toString();
			        if(field3license.trim().isEmpty()) {
			            ((TextView)findViewById(R.id.activity_register_t_license)).setTextColor(Color.RED); allOk = false;
					} else {
			            ((TextView)findViewById(R.id.activity_register_t_license)).setTextColor(Color.BLACK);
					}

			        String field4licensevalidto = ((TextView)findViewById(R.id.activity_register_et_licensevalidto)).getText().toString();
			        if(field4licensevalidto.trim().isEmpty()) {
			            ((TextView)findViewById(R.id.activity_register_t_licensevalidto)).setTextColor(Color.RED); allOk = false;
					} else {
			            ((TextView)findViewById(R.id.activity_register_t_licensevalidto)).setTextColor(Color.BLACK);
					}

			        String field5promo_code = ((TextView)findViewById(R.id.activity_register_et_promo_code)).getText().toString();

                    // String.valueOf turns an unset tag into "null", so the check below treats
                    // both "null" and "" (no selection) as missing.
                    String field5carClassIds = String.valueOf(((TextView)findViewById(R.id.activity_register_t_carclassids)).getTag());
                    Log.e(TAG, "field5carClassIds: " + field5carClassIds);
			        if(field5carClassIds.trim().isEmpty() || field5carClassIds.trim().equals("null")) {
			            ((TextView)findViewById(R.id.activity_register_t_carclassids)).setTextColor(Color.RED); allOk = false;
                    } else {
                        ((TextView)findViewById(R.id.activity_register_t_carclassids)).setTextColor(Color.BLACK);
                    }

			        String field6carnumber = ((TextView)findViewById(R.id.activity_register_et_carnumber)).getText().toString();
			        // The car number must also contain a match for the server's car-number
			        // pattern.
			        if(field6carnumber.trim().isEmpty() || !Pattern.compile(ctx.getPatternCarNumber()).matcher(field6carnumber).find()) {
			            ((TextView)findViewById(R.id.activity_register_t_carnumber)).setTextColor(Color.RED); allOk = false;
				    } else {
			            ((TextView)findViewById(R.id.activity_register_t_carnumber)).setTextColor(Color.BLACK);
				    }

                    String field7carModelId = String.valueOf(((TextView)findViewById(R.id.activity_register_t_carmodel)).getTag());
                    Log.e(TAG, "field7carModelId: " + field7carModelId);
                    if(field7carModelId.trim().isEmpty() || field7carModelId.trim().equals("null")) {
                        ((TextView)findViewById(R.id.activity_register_t_carmodel)).setTextColor(Color.RED); allOk = false;
                    } else {
                        ((TextView)findViewById(R.id.activity_register_t_carmodel)).setTextColor(Color.BLACK);
                    }

                    String field8carColorId = String.valueOf(((TextView)findViewById(R.id.activity_register_t_carcolor)).getTag());
                    Log.e(TAG, "field8carColorId: " + field8carColorId);
                    if(field8carColorId.trim().isEmpty() || field8carColorId.trim().equals("null")) {
                        ((TextView)findViewById(R.id.activity_register_t_carcolor)).setTextColor(Color.RED); allOk = false;
                    } else {
                        ((TextView)findViewById(R.id.activity_register_t_carcolor)).setTextColor(Color.BLACK);
                    }

			        // The filter below drops invalid input without raising an error, so the button
			        // is re-enabled here instead.
			        if(!allOk) {
			            nextStepButton.setEnabled(true); nextStepButton.setClickable(true);
					}

			        // Indexes 0 to 8 follow the argument order of registrationFinish; index 9
			        // holds the OK/NOK flag the filter reads.
			        String[] fields = new String[10];
			        fields[0] = field1name;
					fields[1] = field2sirname;
					fields[2] = field3license;
					fields[3] = field4licensevalidto;
					fields[4] = field5promo_code;
					fields[5] = field5carClassIds;
					fields[6] = field6carnumber;
					fields[7] = field7carModelId;
					fields[8] = field8carColorId;
					fields[9] = allOk ? "OK" : "NOK";
			        return fields;
			    }),
				RegistrationStartResultWithExtraData::new
			)
			.filter(ctx -> "OK".equals(ctx.getData()[9]))
			.flatMap(ctx -> 
			    Endpoint.registrationFinish(ctx.getToken(),
			    		ctx.getData()[0],
			    		ctx.getData()[1],
			    		ctx.getData()[2],
			    		ctx.getData()[3],
			    		ctx.getData()[4],
			    		ctx.getData()[5],
			    		ctx.getData()[6],
			    		ctx.getData()[7],
			    		ctx.getData()[8]
			    )
			)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(r -> stepApproved(),
					e -> {
                        e.printStackTrace();
                        nextStepButton.setEnabled(true); nextStepButton.setClickable(true); }
					);
			break;
		// On the final screen the button calls stepApproved, which finds no next step and finishes
		// the activity.
		case DONE :
			stepApproved();
		}
		
	}
	
	/**
	 * setContentView has to come before setupStep, because setupStep looks up views in the new
	 * layout.
	 */
	private void stepApproved() {
		registrationStep = registrationStep.nextStep();
		if(registrationStep == null) {
			finish();
			return;
		}
		setContentView(registrationStep.contentView());
		setupStep();
	}
	
	private void setupStep() {
		switch(registrationStep) {
		case DONE :
			break;
		case CLIENT_REGISTRATION :
			// Runs at once with the stored start result if there is one.
			lastRegistrationStart.subscribe(ctx -> {
				((EditText)findViewById(R.id.activity_register_et_carnumber)).setHint(ctx.getVisibleCarNumber());
				
				// Shared by the picker and the click listener, so the picker reopens at the last
				// chosen date; at first it shows the current date.
				final Calendar myCalendar = Calendar.getInstance();

			    // Writes the chosen date into the field as dd/MM/yyyy, with a two-digit day and
			    // month.
			    DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear, dayOfMonth) -> {
					myCalendar.set(Calendar.YEAR, year);
					myCalendar.set(Calendar.MONTH, monthOfYear);
					myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    ((TextView)findViewById(R.id.activity_register_et_licensevalidto)).setText(new SimpleDateFormat("dd/MM/yyyy").format(myCalendar.getTime()));
			    };

			    ((EditText)findViewById(R.id.activity_register_et_licensevalidto)).setOnClickListener(v ->
                        new DatePickerDialog(RegisterActivity.this, date, myCalendar
			                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
			                    myCalendar.get(Calendar.DAY_OF_MONTH)).show());

                // Blank or null names are skipped here, and the kept entries are collected
                // alongside, so the listeners below map the selection index i to the kept entry.
                List<String> m = new ArrayList<>();
                List<Endpoint.Service> ms = new ArrayList<>();
                for (Endpoint.Service r : ctx.getServices()) {
                    if(r.getName() != null && !r.getName().trim().isEmpty()) {
                        m.add(r.getName().trim());
                        ms.add(r);
                    }
                }

                // Car models and colors are filtered the same way, so cs.get(i) and cos.get(i)
                // match the i-th spinner entry.
                List<String> c = new ArrayList<>();
                List<Endpoint.CarModel> cs = new ArrayList<>();
                for (Endpoint.CarModel r : ctx.getCarModels()) {
                    if(r.getName() != null && !r.getName().trim().isEmpty()) {
                        c.add(r.getName().trim());
                        cs.add(r);
                    }
                }

                List<String> co = new ArrayList<>();
                List<Endpoint.Color> cos = new ArrayList<>();
                for (Endpoint.Color r : ctx.getColors()) {
                    if(r.getName() != null && !r.getName().trim().isEmpty()) {
                        co.add(r.getName().trim());
                        cos.add(r);
                    }
                }

                ((MultiSpinner)findViewById(R.id.activity_register_et_carclassids)).setMultiAllowed();
                ((MultiSpinner)findViewById(R.id.activity_register_et_carclassids)).setItems(m, "Не выбраны", selected -> {
                    // Each selected service expands to all of its inner service ids; services with
                    // inner ids 3,4 and 7 give the tag "3,4,7". No selection leaves "", which
                    // submit rejects.
                    List<String> res = new ArrayList<>();
                    for(int i = 0; i < selected.length; i++) {
                        if(selected[i]) {
                            for(Endpoint.ServiceInner r: ms.get(i).getServices()) {
                                res.add(r.getId()+"");
                            }
                        }
                    }
                    ((TextView)findViewById(R.id.activity_register_t_carclassids)).setTag(
                            MultiSpinner.join(res)
                    );
                });

                ((MultiSpinner)findViewById(R.id.activity_register_et_carmodel)).setItems(c, "Не выбран", selected -> {
                    // Single choice leaves at most one flag set, so the tag holds one id or "".
                    List<String> res = new ArrayList<>();
                    for(int i = 0; i < selected.length; i++) {
                        if(selected[i]) {
                            res.add(cs.get(i).getID()+"");
                        }
                    }
                    ((TextView)findViewById(R.id.activity_register_t_carmodel)).setTag(
                            MultiSpinner.join(res)
                    );
                });

                ((MultiSpinner)findViewById(R.id.activity_register_et_carcolor)).setItems(co, "Не выбран", selected -> {
                    // Same as the car model: one color id or "".
                    List<String> res = new ArrayList<>();
                    for(int i = 0; i < selected.length; i++) {
                        if(selected[i]) {
                            res.add(cos.get(i).getID()+"");
                        }
                    }

                    ((TextView)findViewById(R.id.activity_register_t_carcolor)).setTag(
                            MultiSpinner.join(res)
                    );
                });

            }, Throwable::printStackTrace);
			break;
		}
	}
	
}
