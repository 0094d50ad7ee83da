/*
 * Names the two-argument action type for synchronous module calls, taking a ParamValue array and a
 * ParameterValuesParcelable.
 */
package am.rocket.driver.common.service;

import am.rocket.driver.common.data.ParameterValuesParcelable;

import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.utils.Action2;

public interface SyncCallMethod extends Action2<ParamValue[], ParameterValuesParcelable> {

}
