package unnamed

/** Ad manager bound in the app component; MainActivity reaches its state through [CasAdManager]. */
interface AdManager
