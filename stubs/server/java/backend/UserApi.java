/*
 * Part of the backend stand-in (see BackendServer).
 */
package backend;

class UserApi extends BackendServer.Api {
	@Override
	protected void routes() {
	}

	@Override
	protected void reset() {
	}
}
