package am.rocket.driver.common.service;

import am.rocket.driver.common.data.ParameterValuesParcelable;

import java.util.UUID;

import ru.cylevel.cx.utils.Action2;

/**
 * Callback method for asynchronous calls of service. 
 *
 */
public interface AsyncCallMethod extends Action2<UUID, ParameterValuesParcelable>
{ 
}
