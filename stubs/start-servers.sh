#!/usr/bin/env bash
# Starts, on localhost, every server that a run of the review services needs:
# MariaDB (3306), Redis (6379), s3rver object storage (4568), GreenMail (SMTP 3025, IMAP 3143) and the
# expert-service stand-in (18101, REVIEW_EXPERT_PORT; built here from this module).
# A server that already answers is left as it is; Debian packages are installed only where missing.
# Safe to run more than once; returns when every server answers. Logs go to stubs/.tools/*.log.
set -euo pipefail

HERE="$(cd "$(dirname "$0")" && pwd)"
TOOLS="$HERE/.tools"
DB="${REVIEW_DB:-review}"
mkdir -p "$TOOLS"

APT_UPDATED=
apt_install() {
  if [ -z "$APT_UPDATED" ]; then apt-get update; APT_UPDATED=1; fi
  DEBIAN_FRONTEND=noninteractive apt-get install -y "$@"
}

# port_open PORT: true if something accepts a TCP connection on 127.0.0.1:PORT
port_open() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

# wait_for NAME CHECK...: retries CHECK for up to 120 s
wait_for() {
  local name="$1"; shift
  for _ in $(seq 1 240); do
    if "$@"; then return 0; fi
    sleep 0.5
  done
  echo "$name did not answer; see $TOOLS/*.log" >&2
  return 1
}

# --- MariaDB ---------------------------------------------------------------
if ! port_open 3306; then
  if [ ! -x /usr/sbin/mariadbd ]; then apt_install mariadb-server; fi
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  start-stop-daemon --start --oknodo --background --output "$TOOLS/mariadb.log" \
    --exec /usr/sbin/mariadbd -- --user=mysql
  wait_for MariaDB port_open 3306
fi
if ! command -v mysql >/dev/null; then apt_install mariadb-client; fi
# root over TCP with an empty password (the machine's MariaDB), else root over the socket (a Debian install)
sql() { mysql -uroot -h127.0.0.1 -e "$1" 2>/dev/null || mysql -uroot -e "$1"; }
wait_for MariaDB sql "SELECT 1" >/dev/null
sql "CREATE DATABASE IF NOT EXISTS \`$DB\` CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
CREATE USER IF NOT EXISTS 'review'@'localhost' IDENTIFIED BY 'review';
CREATE USER IF NOT EXISTS 'review'@'127.0.0.1' IDENTIFIED BY 'review';
GRANT ALL PRIVILEGES ON \`review%\`.* TO 'review'@'localhost', 'review'@'127.0.0.1';
GRANT ALL PRIVILEGES ON \`$DB\`.* TO 'review'@'localhost', 'review'@'127.0.0.1';
FLUSH PRIVILEGES;"

# --- Redis -----------------------------------------------------------------
redis_ok() { command -v redis-cli >/dev/null && [ "$(redis-cli -h 127.0.0.1 -p 6379 ping 2>/dev/null)" = PONG ]; }
if ! redis_ok; then
  if ! command -v redis-server >/dev/null; then apt_install redis-server; fi
  if ! redis_ok; then
    redis-server --daemonize yes --bind 127.0.0.1 --port 6379 --save "" --appendonly no \
      --logfile "$TOOLS/redis.log"
    wait_for Redis redis_ok
  fi
fi

# --- Object storage (s3rver) -----------------------------------------------
s3_ok() { curl -sf -o /dev/null http://127.0.0.1:4568/; }
if ! s3_ok; then
  if [ ! -x "$TOOLS/node_modules/.bin/s3rver" ]; then
    npm install --prefix "$TOOLS" --no-audit --no-fund s3rver@3.7.1
  fi
  mkdir -p "$TOOLS/s3"
  nohup setsid "$TOOLS/node_modules/.bin/s3rver" --address 127.0.0.1 --port 4568 \
    --directory "$TOOLS/s3" --configure-bucket review </dev/null >"$TOOLS/s3rver.log" 2>&1 &
  wait_for s3rver s3_ok
fi

# --- Mail (GreenMail) ------------------------------------------------------
GREENMAIL_JAR="$TOOLS/greenmail-standalone-1.6.15.jar"
if ! port_open 3025; then
  if [ ! -f "$GREENMAIL_JAR" ]; then
    (cd "$TOOLS" && mvn -B -q dependency:copy \
      -Dartifact=com.icegreen:greenmail-standalone:1.6.15 -DoutputDirectory="$TOOLS")
  fi
  # the test setups bind 127.0.0.1; greenmail.hostname is left out because it would also open an API server on 8080
  nohup setsid java -Dgreenmail.setup.test.smtp -Dgreenmail.setup.test.imap -Dgreenmail.auth.disabled \
    -jar "$GREENMAIL_JAR" </dev/null >"$TOOLS/greenmail.log" 2>&1 &
  wait_for GreenMail port_open 3025
  wait_for GreenMail port_open 3143
fi

# --- Expert service stand-in (com.mirario.review.stub.ExpertServiceStub) ---------
EXPERT_PORT="${REVIEW_EXPERT_PORT:-18101}"
if ! port_open "$EXPERT_PORT"; then
  (cd "$HERE" && mvn -B -q compile dependency:build-classpath -Dmdep.outputFile="$TOOLS/expert-stub.classpath")
  REVIEW_EXPERT_PORT="$EXPERT_PORT" REVIEW_DB="$DB" nohup setsid java -cp "$HERE/target/classes:$(cat "$TOOLS/expert-stub.classpath")" \
    com.mirario.review.stub.ExpertServiceStub </dev/null >"$TOOLS/expert-stub.log" 2>&1 &
  wait_for "Expert-service stand-in" port_open "$EXPERT_PORT"
fi

echo "MariaDB  127.0.0.1:3306  database $DB, user review / password review"
echo "Redis    127.0.0.1:6379"
echo "S3       http://127.0.0.1:4568  bucket review, keys S3RVER / S3RVER"
echo "Mail     SMTP 127.0.0.1:3025, IMAP 127.0.0.1:3143 (GreenMail, no auth)"
echo "Expert   http://127.0.0.1:$EXPERT_PORT  stand-in for mirario-review-expert, reads review_expert of $DB"
