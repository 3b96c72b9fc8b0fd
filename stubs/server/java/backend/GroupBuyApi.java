/*
 * Part of the backend stand-in (see BackendServer).
 */
package backend;

class GroupBuyApi extends BackendServer.Api {
	@Override
	protected void routes() {
	}

	@Override
	protected void reset() {
	}
}
