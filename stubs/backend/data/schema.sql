-- The backend stand-in's tables (see java/com/app/revision/backend/BackendServer.java).

-- A member of the network. company_id is the id the app stores after sign-in; sponser_id is who
-- brought the member in, parent_id and position ('Left' or 'Right') the place in the binary tree.
-- A city or avatar not given is '', the empty text that the app expects.
CREATE TABLE members (
    company_id INT AUTO_INCREMENT PRIMARY KEY,
    username VARCHAR(50) NOT NULL UNIQUE,
    password VARCHAR(100) NOT NULL,
    first_name VARCHAR(50),
    last_name VARCHAR(50),
    email VARCHAR(100),
    phone_number VARCHAR(20),
    gender VARCHAR(10),
    father_name VARCHAR(100),
    date_of_birth VARCHAR(20),
    pan_card VARCHAR(20),
    adhar_card VARCHAR(20),
    nominee VARCHAR(100),
    address VARCHAR(200),
    landmark VARCHAR(100),
    city VARCHAR(50) DEFAULT '',
    state VARCHAR(50),
    country VARCHAR(50),
    postal_code VARCHAR(10),
    avatar VARCHAR(100),
    sponser_id INT,
    parent_id INT,
    position VARCHAR(5),
    sales_active INT DEFAULT 0 NOT NULL,
    sales_active_date VARCHAR(20),
    created_at VARCHAR(20) DEFAULT FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd') NOT NULL
);

-- Every wallet move: wallet is 'payout', 'package', 'repurchase', 'ipv', 'topup' or 'shopping'.
-- A wallet's balance is the sum of its credits less its debits.
CREATE TABLE wallet_ledger (
    id INT AUTO_INCREMENT PRIMARY KEY,
    company_id INT NOT NULL,
    wallet VARCHAR(12) NOT NULL,
    credit DECIMAL(12, 2) DEFAULT 0 NOT NULL,
    debit DECIMAL(12, 2) DEFAULT 0 NOT NULL,
    remark VARCHAR(200),
    created_at VARCHAR(20) DEFAULT FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd HH:mm:ss') NOT NULL
);

-- The packages a client is activated with (is_joining 1) or repurchases (is_joining 0); bv is the
-- business volume a sale of it counts.
CREATE TABLE packages (
    id INT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(100) NOT NULL,
    price DECIMAL(12, 2) NOT NULL,
    bv DECIMAL(12, 2) NOT NULL,
    is_joining INT NOT NULL
);

-- A sale: type 'joining' or 'repurchase' for a package bought for a member, 'shop' for a shop order
-- (its lines in sale_items).
CREATE TABLE sales (
    id INT AUTO_INCREMENT PRIMARY KEY,
    company_id INT NOT NULL,
    reference_no VARCHAR(30) NOT NULL,
    type VARCHAR(12) NOT NULL,
    package_id INT,
    address_id INT,
    total_items INT DEFAULT 1 NOT NULL,
    grand_total DECIMAL(12, 2) NOT NULL,
    bv DECIMAL(12, 2) DEFAULT 0 NOT NULL,
    paid DECIMAL(12, 2) DEFAULT 0 NOT NULL,
    payment_method VARCHAR(20),
    payment_status VARCHAR(20) DEFAULT 'paid' NOT NULL,
    sale_status VARCHAR(20) DEFAULT 'completed' NOT NULL,
    created_at VARCHAR(20) DEFAULT FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd HH:mm:ss') NOT NULL
);

CREATE TABLE sale_items (
    id INT AUTO_INCREMENT PRIMARY KEY,
    sale_id INT NOT NULL,
    product_id INT NOT NULL,
    name VARCHAR(100),
    quantity INT NOT NULL,
    price DECIMAL(12, 2) NOT NULL
);

-- A member's bank account, set by the add-client wizard (updateBank) or the bank screen
-- (client_bankDetail).
CREATE TABLE bank_details (
    company_id INT PRIMARY KEY,
    account_holder_name VARCHAR(100),
    account_number VARCHAR(30),
    ifsc_code VARCHAR(11),
    bank VARCHAR(100),
    branch VARCHAR(100),
    branch_code VARCHAR(20),
    address VARCHAR(200),
    city VARCHAR(50),
    state VARCHAR(50)
);

-- A member's KYC images, Base64 text as the app shows them.
CREATE TABLE kyc (
    company_id INT PRIMARY KEY,
    first_proof CLOB,
    second_proof CLOB,
    third_proof CLOB
);

-- The bank branches the IFSC lookup knows (it stands in for an outside service).
CREATE TABLE ifsc_branches (
    ifsc VARCHAR(11) PRIMARY KEY,
    bank VARCHAR(100) NOT NULL,
    branch VARCHAR(100) NOT NULL,
    address VARCHAR(200) NOT NULL,
    city VARCHAR(50) NOT NULL,
    state VARCHAR(50) NOT NULL,
    bankcode VARCHAR(10) NOT NULL
);

-- Support tickets (SupportApi): departments and statuses by name; a ticket's priority is 1 Low, 2 Medium, 3 High.
CREATE TABLE ticket_departments (id INT PRIMARY KEY, name VARCHAR(50) NOT NULL);
CREATE TABLE ticket_statuses (id INT PRIMARY KEY, name VARCHAR(50) NOT NULL);
CREATE TABLE support_tickets (
    ticketid INT AUTO_INCREMENT PRIMARY KEY,
    company_id INT NOT NULL,
    subject VARCHAR(200) NOT NULL,
    priority INT NOT NULL,
    department_id INT NOT NULL,
    status_id INT NOT NULL,
    message VARCHAR(4000) NOT NULL,
    attachment VARCHAR(200),
    attachment_data BLOB,
    created_date VARCHAR(20) NOT NULL
);
CREATE TABLE ticket_replies (
    id INT AUTO_INCREMENT PRIMARY KEY,
    ticketid INT NOT NULL,
    contactid INT,
    message VARCHAR(4000) NOT NULL,
    attachment VARCHAR(200),
    attachment_data BLOB,
    created_at VARCHAR(20) DEFAULT FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd HH:mm:ss') NOT NULL
);

-- Wallets: a member's payouts (closings) and their rows, the gift cards that add money to a
-- payout wallet (spent once: used_by set), the charges kept back from a withdrawal (percent of the
-- amount) and the withdraw requests, each with its charges and the net paid to the bank.
CREATE TABLE payouts (
    id INT AUTO_INCREMENT PRIMARY KEY,
    company_id INT NOT NULL,
    closing_date VARCHAR(20) NOT NULL
);

CREATE TABLE payout_items (
    id INT AUTO_INCREMENT PRIMARY KEY,
    payout_id INT NOT NULL,
    type VARCHAR(50) NOT NULL,
    amount DECIMAL(12, 2) NOT NULL
);

CREATE TABLE gift_cards (
    card_no VARCHAR(20) PRIMARY KEY,
    card_type VARCHAR(20) NOT NULL,
    card_value DECIMAL(12, 2) NOT NULL,
    used_by INT,
    used_at VARCHAR(20)
);

CREATE TABLE charge_rates (
    charge VARCHAR(10) PRIMARY KEY,
    percent DECIMAL(5, 2) NOT NULL
);

CREATE TABLE withdraw_requests (
    id INT AUTO_INCREMENT PRIMARY KEY,
    company_id INT NOT NULL,
    withdraw_to VARCHAR(20) NOT NULL,
    amount DECIMAL(12, 2) NOT NULL,
    tds_charge DECIMAL(12, 2) NOT NULL,
    admin_charge DECIMAL(12, 2) NOT NULL,
    net_payable DECIMAL(12, 2) NOT NULL,
    status VARCHAR(20) DEFAULT 'Pending' NOT NULL,
    created_at VARCHAR(20) DEFAULT FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd HH:mm:ss') NOT NULL
);

-- The shop's catalogue (ShopApi): categories, products (image: a picture file served at
-- /shop/images/), each product's gallery pictures, and the store home's banners.
CREATE TABLE shop_categories (
    id INT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(100) NOT NULL,
    image VARCHAR(100)
);

CREATE TABLE shop_products (
    id INT AUTO_INCREMENT PRIMARY KEY,
    category_id INT NOT NULL,
    name VARCHAR(100) NOT NULL,
    price DECIMAL(12, 2) NOT NULL,
    detail VARCHAR(500),
    image VARCHAR(100) NOT NULL
);

CREATE TABLE shop_product_images (
    id INT AUTO_INCREMENT PRIMARY KEY,
    product_id INT NOT NULL,
    image VARCHAR(100) NOT NULL
);

CREATE TABLE shop_banners (
    id INT AUTO_INCREMENT PRIMARY KEY,
    image VARCHAR(100) NOT NULL
);

-- The shop's delivery addresses (CheckoutApi), a member's own; a shop order's sales.address_id is one.
CREATE TABLE addresses (
    id INT AUTO_INCREMENT PRIMARY KEY,
    company_id INT NOT NULL,
    name VARCHAR(100) NOT NULL,
    phone VARCHAR(20) NOT NULL,
    alternate_phone VARCHAR(20),
    line1 VARCHAR(200) NOT NULL,
    line2 VARCHAR(200),
    landmark VARCHAR(100),
    city VARCHAR(50) NOT NULL,
    state VARCHAR(50) NOT NULL,
    postal_code VARCHAR(10) NOT NULL,
    country VARCHAR(50),
    type VARCHAR(20)
);

-- The notices the dashboard's notification line runs through.
CREATE TABLE notifications (
    id INT AUTO_INCREMENT PRIMARY KEY,
    message VARCHAR(300) NOT NULL
);
