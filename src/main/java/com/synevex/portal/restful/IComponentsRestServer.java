/*
 * Adds no endpoints of its own; only the inherited base REST methods are exposed.
 */
package com.synevex.portal.restful;

import com.synevex.common.framework.rest.BaseRestServerInterface;

public interface IComponentsRestServer extends BaseRestServerInterface{
	
}
