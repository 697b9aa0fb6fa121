#!/usr/bin/env bash
# Starts the MariaDB server that stands in for Oracle (sql_mode=ORACLE sessions, see README):
# data directory under target/mariadb, 127.0.0.1:${DB_PORT:-3407} only. Loads the schema and the
# tch user once. A second call finds it running and returns.
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$(pwd)
DIR="$ROOT/target/mariadb"
PORT=${DB_PORT:-3407}
SOCK="$DIR/mysqld.sock"
client() { mariadb --socket="$SOCK" -uroot "$@"; }

if mariadb -h127.0.0.1 -P"$PORT" -utch -ptch -e "select 1" >/dev/null 2>&1; then
  echo "database already running on 127.0.0.1:$PORT"
  exit 0
fi
mkdir -p "$DIR"
if [ ! -d "$DIR/data/mysql" ]; then
  mariadb-install-db --no-defaults --datadir="$DIR/data" --user="$(id -un)" \
    --auth-root-authentication-method=socket --skip-test-db >"$DIR/install.log" 2>&1
  rm -f "$DIR/schema.loaded"
fi
mariadbd --no-defaults --datadir="$DIR/data" --socket="$SOCK" --pid-file="$DIR/mysqld.pid" \
  --port="$PORT" --bind-address=127.0.0.1 --lower-case-table-names=1 --user="$(id -un)" \
  --character-set-server=utf8mb4 --collation-server=utf8mb4_general_ci \
  --log-error="$DIR/error.log" >/dev/null 2>&1 &
for i in $(seq 1 60); do
  client -e "select 1" >/dev/null 2>&1 && break
  sleep 1
done
client -e "select 1" >/dev/null || { cat "$DIR/error.log"; exit 1; }
if [ ! -f "$DIR/schema.loaded" ]; then
  client -e "CREATE USER IF NOT EXISTS 'tch'@'127.0.0.1' IDENTIFIED BY 'tch';
             GRANT ALL ON *.* TO 'tch'@'127.0.0.1'; FLUSH PRIVILEGES;"
  client --default-character-set=utf8mb4 < src/main/resources/db/schema.sql
  touch "$DIR/schema.loaded"
fi
echo "database running on 127.0.0.1:$PORT"
