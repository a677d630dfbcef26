// Stand-in for the app's web API (Constants.URL + "API/..."), which can't be had here.
// Usage: node stubs/server.js PORT KEYSTORE PASSWORD. It starts from seed.json beside it, keeps
// what users add in memory, and answers each endpoint from that data and the request's form
// parameters. The app reaches it as an HTTPS proxy (-Dhttps.proxyHost=127.0.0.1
// -Dhttps.proxyPort=PORT): each CONNECT tunnel is ended here with TLS, using the PKCS12 KEYSTORE's
// certificate for the API's host, and requests are answered by their path. It also serves the
// placeholder images.
'use strict';
const http = require('http');
const tls = require('tls');
const fs = require('fs');
const path = require('path');

const data = JSON.parse(fs.readFileSync(path.join(__dirname, 'seed.json'), 'utf8'));
const enquiries = [];
const businessRequests = [];

const byId = (list, sno) => list.find((item) => item.sno === sno);
const has = (text, query) => text.toLowerCase().includes(query.toLowerCase());

function localityName(business) {
  return byId(byId(data.cities, business.city).localities, business.locality).locality;
}

function listRow(business) {
  return {
    buisiness_name: business.buisiness_name, name: business.buisiness_name, thum_image: business.images[0],
    sno: business.sno, locality: localityName(business), contact: business.contact, verified: business.verified,
  };
}

const api = {
  citys: () => ({ citys: data.cities.map((c) => ({ city_name: c.city_name, sno: c.sno })) }),

  cetagory_with_subcategory: (p, base) => ({
    img_url: base, slider_img_url: base, category: data.categories, slider: data.slider,
  }),

  sub_cetagory: (p) => {
    const category = byId(data.categories, p.get('sno')) || { can_name: '', subcat: [] };
    return { cat_name: category.can_name, category: category.subcat.map((s) => ({ sno: s.sno, sub_catagery_name: s.sub_catagery_name })) };
  },

  get_list: (p, base) => {
    const catId = p.get('cat_id');
    const inCategory = data.businesses.filter((b) => b.city === p.get('city')
      && (p.get('set') === 'keyword' ? b.keywords.includes(catId) : b.subcat === catId));
    const chosen = p.getAll('localities[]');
    const city = byId(data.cities, p.get('city'));
    return {
      img_url: base,
      list: inCategory.filter((b) => chosen.length === 0 || chosen.includes(b.locality)).map(listRow),
      localities: (city ? city.localities : []).map((l) => ({
        sno: l.sno, locality: l.locality, address: l.locality,
        count_list: String(inCategory.filter((b) => b.locality === l.sno).length),
      })),
    };
  },

  getdata: (p, base) => {
    const b = byId(data.businesses, p.get('sno'));
    if (!b) return { status: 'failed', msg: 'No such business' };
    return {
      img_url: base,
      image: b.images.map((image) => ({ images: image })),
      timing: data.timings[b.timing],
      keywords: b.keywords.map((k) => ({ keyword: k, keyword_name: byId(data.keywords, k).keyword_name })),
      comment: b.comments,
      data: {
        buisiness_name: b.buisiness_name, sno: b.sno, address: b.address, contact: b.contact,
        verified: b.verified, description: b.description,
      },
    };
  },

  search: (p) => {
    const query = p.get('query') || '';
    if (query === '') return { search: [] };
    return {
      search: data.businesses.filter((b) => b.city === p.get('city') && has(b.buisiness_name, query))
        .map((b) => ({ name: b.buisiness_name, sno: b.sno, type: 'list' }))
        .concat(data.keywords.filter((k) => has(k.keyword_name, query))
          .map((k) => ({ name: k.keyword_name, sno: k.sno, type: 'keyword' }))),
    };
  },

  login: (p) => {
    const user = data.users.find((u) => u.username === p.get('username') && u.pass === p.get('pass'));
    return user ? { status: 'success', repo: user.repo, name: user.name } : { status: 'failed', msg: 'Wrong email or password' };
  },

  signup: (p) => {
    if (data.users.some((u) => u.username === p.get('username'))) {
      return { status: 'failed', msg: 'This email is already signed up' };
    }
    const user = {
      repo: String(data.users.length + 1), name: p.get('name'), username: p.get('username'),
      contact: p.get('contact'), pass: p.get('pass'),
    };
    data.users.push(user);
    return { status: 'success', repo: user.repo, name: user.name };
  },

  changepass: (p) => {
    const user = data.users.find((u) => u.repo === p.get('recognization'));
    if (!user) return { status: 'failed', msg: 'Unknown user' };
    user.pass = p.get('pass');
    return { status: 'done' };
  },

  add_comment: (p) => {
    const b = byId(data.businesses, p.get('list_id'));
    if (!b) return { status: 'failed', msg: 'No such business' };
    b.comments.push({ comment: p.get('comment'), reatting: Number(p.get('rating_val')), name: p.get('name'), user_id: p.get('user_id') });
    return { status: 'done' };
  },

  query: (p) => {
    const b = byId(data.businesses, p.get('list_id'));
    if (!b) return { status: 'failed', msg: 'No such business' };
    enquiries.push(Object.fromEntries(p));
    return { status: 'done', msg: 'Your enquiry has been sent to ' + b.buisiness_name };
  },

  add_info: (p) => {
    businessRequests.push(Object.fromEntries(p));
    return { status: 'done', msg: 'Request ' + businessRequests.length + ' received for ' + p.get('name') };
  },

  share: (p, base, origin) => ({
    title: 'Find World', link: origin + '/invite?ref=' + encodeURIComponent(p.get('reco') || ''),
  }),

  deals: (p, base) => ({ img_url: base, list: data.deals }),
  coupon: (p, base) => ({ img_url: base, list: data.coupons }),
};

const server = http.createServer((req, res) => {
  const url = new URL(req.url, (req.socket.encrypted ? 'https://' : 'http://') + (req.headers.host || 'localhost'));
  const chunks = [];
  req.on('data', (chunk) => chunks.push(chunk));
  req.on('end', () => {
    const image = url.pathname.match(/^\/images\/([\w.-]+\.png)$/);
    if (image && fs.existsSync(path.join(__dirname, 'images', image[1]))) {
      res.writeHead(200, { 'Content-Type': 'image/png' });
      res.end(fs.readFileSync(path.join(__dirname, 'images', image[1])));
      return;
    }
    const endpoint = url.pathname.match(/^\/API\/(\w+)$/);
    if (!endpoint || !Object.prototype.hasOwnProperty.call(api, endpoint[1])) {
      res.writeHead(404, { 'Content-Type': 'text/plain' });
      res.end('not found');
      return;
    }
    const params = new URLSearchParams(Buffer.concat(chunks).toString('utf8'));
    url.searchParams.forEach((value, key) => params.append(key, value));
    const body = JSON.stringify(api[endpoint[1]](params, url.origin + '/images/', url.origin));
    res.writeHead(200, { 'Content-Type': 'application/json' });
    res.end(body);
  });
});
const secureContext = tls.createSecureContext({ pfx: fs.readFileSync(process.argv[3]), passphrase: process.argv[4] });
server.on('connect', (req, socket) => {
  socket.write('HTTP/1.1 200 Connection Established\r\n\r\n');
  server.emit('connection', new tls.TLSSocket(socket, { isServer: true, secureContext }));
});
server.listen(Number(process.argv[2] || 8080), '127.0.0.1');
