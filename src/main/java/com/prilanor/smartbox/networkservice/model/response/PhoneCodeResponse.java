package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;

/**
 * The answer to a request for an SMS code: only status and msg.
 */
public class PhoneCodeResponse extends BaseResponse {
}
